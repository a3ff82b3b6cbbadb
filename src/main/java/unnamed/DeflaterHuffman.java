/*
 * Collects the LZ77 output of a DEFLATE compressor as literals and length/distance matches, up to
 * 2048 per block, while counting how often each literal/length and distance symbol occurs.
 * flushBlock builds Huffman trees from those counts, compares the bit cost of a dynamic, a
 * fixed-code and a stored block, and writes the cheapest to the LargeBuffer. Callers must flush
 * once addLiteral or addMatch returns true, and each write path ends in reset so no counts carry
 * into the next block.
 */
package unnamed;

final class DeflaterHuffman
{

	public DeflaterHuffman(LargeBuffer deflaterpending)
	{
		output = deflaterpending;
		literalTree = new HuffmanTree(this, 286, 257, 15);
		distTree = new HuffmanTree(this, 30, 1, 15);
		codeLenTree = new HuffmanTree(this, 19, 4, 7);
		distances = new short[2048];
		literals = new byte[2048];
	}

	public final void reset()
	{
		symbolCount = 0;
		extraBitCount = 0;
		literalTree.reset();
		distTree.reset();
		codeLenTree.reset();
	}

	/**
	 * Maps a match length minus 3 (0..255) to its literal/length symbol, where each halving above
	 * 7 adds 4 to the base 257. Example: 10 halves once to 5, giving 261 + 5 = 266.
	 */
	private static int lengthCode(int i)
	{
		if (i == 255)
			return 285;
		int j = 257;
		for (; i >= 8; i >>= 1)
			j += 4;

		return j + i;
	}

	/**
	 * Maps a distance minus 1 to its distance symbol, where each halving above 3 adds 2. Example:
	 * 5 halves once to 2, giving symbol 4.
	 */
	private static int distanceCode(int i)
	{
		int j = 0;
		for (; i >= 4; i >>= 1)
			j += 2;

		return j + i;
	}

	private void writeCodes()
	{
		for (int i = 0; i < symbolCount; i++)
		{
			int i1 = literals[i] & 0xff;
			int j = distances[i];
			// A zero distance marks a literal; for a match the post-decrement turns the stored
			// distance into distance minus 1, the form distanceCode and the extra bits use.
			if (j-- != 0)
			{
				int l = lengthCode(i1);
				literalTree.writeSymbol(l);
				int k = (l - 261) / 4;
				// Only symbols 265..284 carry 1..5 extra length bits; below 265 the quotient is 0,
				// and 285 gives 6, so both are excluded.
				if (k > 0 && k <= 5)
					output.writeBits(i1 & (1 << k) - 1, k);
				l = distanceCode(j);
				distTree.writeSymbol(l);
				k = l / 2 - 1;
				if (k > 0)
					output.writeBits(j & (1 << k) - 1, k);
				continue;
			}
			literalTree.writeSymbol(i1);
		}

		literalTree.writeSymbol(256);
	}

	public final void writeStoredBlock(byte abyte0[], int i, int j, boolean flag)
	{
		output.writeBits(0 + (flag ? 1 : 0), 3);
		output.flushBits();
		output.writeShort(j);
		output.writeShort(~j);
		output.writeBytes(abyte0, i, j);
		reset();
	}

	public final void flushBlock(byte abyte0[], int i, int j, boolean flag)
	{
		// Counts the one end-of-block symbol that writeCodes always emits, so the tree gives it a
		// code.
		literalTree.frequencies[256]++;
		literalTree.buildTree();
		distTree.buildTree();
		literalTree.scanLengths(codeLenTree);
		distTree.scanLengths(codeLenTree);
		codeLenTree.buildTree();
		// Counts the code-length lengths to send in CODE_LENGTH_ORDER: trailing zeros are dropped,
		// but at least 4 are kept.
		int k = 4;
		for (int l = 18; l > k; l--)
			if (codeLenTree.codeLengths[CODE_LENGTH_ORDER[l]] > 0)
				k = l + 1;

		// Dynamic cost is 14 header bits, 3 bits per code-length length, the coded trees and data,
		// and the extra bits; j1 is the same data under the fixed codes.
		int i1 = 14 + k * 3 + codeLenTree.computeCost() + literalTree.computeCost() + distTree.computeCost() + extraBitCount;
		int j1 = extraBitCount;
		for (int k1 = 0; k1 < 286; k1++)
			j1 += literalTree.frequencies[k1] * STATIC_LITERAL_LENGTHS[k1];

		for (int l1 = 0; l1 < 30; l1++)
			j1 += distTree.frequencies[l1] * STATIC_DIST_LENGTHS[l1];

		if (i1 >= j1)
			i1 = j1;
		// A stored block wins when its payload plus 4 length bytes is under the cheaper coded size
		// in bytes; a negative offset means the raw bytes cannot be used. A tie between dynamic
		// and fixed picks fixed.
		if (i >= 0 && j + 4 < i1 >> 3)
		{
			writeStoredBlock(abyte0, i, j, flag);
			return;
		}
		if (i1 == j1)
		{
			output.writeBits(2 + (flag ? 1 : 0), 3);
			literalTree.setCodes(STATIC_LITERAL_CODES, STATIC_LITERAL_LENGTHS);
			distTree.setCodes(STATIC_DIST_CODES, STATIC_DIST_LENGTHS);
			writeCodes();
			reset();
			return;
		}
		output.writeBits(4 + (flag ? 1 : 0), 3);
		codeLenTree.computeCodes();
		this.literalTree.computeCodes();
		this.distTree.computeCodes();
		this.output.writeBits(this.literalTree.symbolCount - 257, 5);
		this.output.writeBits(this.distTree.symbolCount - 1, 5);
		this.output.writeBits(k - 4, 4);
		for (int i2 = 0; i2 < k; i2++)
			this.output.writeBits(this.codeLenTree.codeLengths[CODE_LENGTH_ORDER[i2]], 3);

		this.literalTree.writeLengths(this.codeLenTree);
		this.distTree.writeLengths(this.codeLenTree);
		writeCodes();
		reset();
	}

	public final boolean isBufferFull()
	{
		return symbolCount == 2048;
	}

	public final boolean addLiteral(int i)
	{
		distances[symbolCount] = 0;
		literals[symbolCount++] = (byte)i;
		literalTree.frequencies[i]++;
		return symbolCount == 2048;
	}

	public final boolean addMatch(int i, int j)
	{
		distances[symbolCount] = (short)i;
		literals[symbolCount++] = (byte)(j - 3);
		int k = lengthCode(j - 3);
		literalTree.frequencies[k]++;
		if (k >= 265 && k < 285)
			extraBitCount += (k - 261) / 4;
		k = distanceCode(i - 1);
		distTree.frequencies[k]++;
		if (k >= 4)
			extraBitCount += k / 2 - 1;
		return symbolCount == 2048;
	}

	LargeBuffer				 output;
	private short			   distances[];
	private byte				literals[];
	private int				 symbolCount;
	private int				 extraBitCount;
	private HuffmanTree		 literalTree;
	private HuffmanTree		 distTree;
	private HuffmanTree		 codeLenTree;
	private static final int	CODE_LENGTH_ORDER[] = {
		16, 17, 18, 0, 8, 7, 9, 6, 10, 5, 11, 4, 12, 3, 13, 2, 14, 1, 15
	};
	private static short		STATIC_LITERAL_CODES[] = new short[286];
	private static byte		 STATIC_LITERAL_LENGTHS[] = new byte[286];
	private static short		STATIC_DIST_CODES[];
	private static byte		 STATIC_DIST_LENGTHS[];

	private static final String BIT4_REVERSE = "\000\010\004\014\002\012\006\016\001\011\005\015\003\013\007\017";

	static short bitReverse(int i)
	{
		return (short)(BIT4_REVERSE.charAt(i & 0xf) << 12 | BIT4_REVERSE.charAt(i >> 4 & 0xf) << 8 | BIT4_REVERSE.charAt(i >> 8 & 0xf) << 4 | BIT4_REVERSE.charAt(i >> 12));
	}

	static
	{
		// Fixed codes are left-aligned in 16 bits before bitReverse: 8-bit codes shift by 8, 9-bit
		// by 7, 7-bit by 9 and 5-bit distances by 11.
		int i = 0;
		while (i < 144)
		{
			STATIC_LITERAL_CODES[i] = bitReverse(i + 48 << 8);
			STATIC_LITERAL_LENGTHS[i++] = 8;
		}

		while (i < 256)
		{
			STATIC_LITERAL_CODES[i] = bitReverse(i + 256 << 7);
			STATIC_LITERAL_LENGTHS[i++] = 9;
		}

		while (i < 280)
		{
			STATIC_LITERAL_CODES[i] = bitReverse(i - 256 << 9);
			STATIC_LITERAL_LENGTHS[i++] = 7;
		}

		while (i < 286)
		{
			STATIC_LITERAL_CODES[i] = bitReverse(i - 88 << 8);
			STATIC_LITERAL_LENGTHS[i++] = 8;
		}

		STATIC_DIST_CODES = new short[30];
		STATIC_DIST_LENGTHS = new byte[30];
		for (int j = 0; j < 30; j++)
		{
			STATIC_DIST_CODES[j] = bitReverse(j << 11);
			STATIC_DIST_LENGTHS[j] = 5;
		}

	}
}
