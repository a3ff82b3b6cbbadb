/*
 * Builds a length-limited Huffman code for one deflate alphabet and writes symbols with it through
 * DeflaterHuffman's output. Callers fill frequencies first. buildTree then turns them into
 * codeLengths capped at maxBits, computeCodes derives canonical codes from the per-length counts,
 * and writeSymbol emits them; setCodes can install ready-made codes instead. scanLengths and
 * writeLengths run-length encode this tree's lengths into a second tree, the first only counting
 * symbols and the second writing them, so both must keep identical rules. reset clears everything
 * so the object can be reused.
 */
package unnamed;

final class HuffmanTree {

    private final DeflaterHuffman writer;
    /**
     * Per-symbol counts filled in by the caller; only non-zero entries become leaves in buildTree.
     */
    short[] frequencies;
    private short[] codes;
    /**
     * Bit length of each symbol's code, where 0 means no code.
     */
    byte[] codeLengths;
    private int maxCodeLength;
    private int maxBits;
    /**
     * Number of leading symbols whose lengths are scanned and written; buildTree sets it to the
     * highest used symbol plus one, but never below maxCodeLength.
     */
    int symbolCount;
    /**
     * Leaves per code length, at index length - 1.
     */
    private int[] lengthCounts;

    HuffmanTree(final DeflaterHuffman deflaterHuffman, final int size,
            final int maxCodeLength, final int maxBits) {
        writer = deflaterHuffman;
        this.maxCodeLength = maxCodeLength;
        this.maxBits = maxBits;
        frequencies = new short[size];
        lengthCounts = new int[maxBits];
    }

    final void reset() {
        for (int i = 0; i < frequencies.length; i++) {
            frequencies[i] = 0;
        }
        codes = null;
        codeLengths = null;
    }

    final void writeSymbol(final int symbol) {
        // Needs codes from computeCodes or setCodes; the mask stops a short with its top bit set
        // from sign-extending.
        writer.output.writeBits(codes[symbol] & 0xffff, codeLengths[symbol]);
    }

    final void setCodes(final short[] codes, final byte[] codeLengths) {
        this.codes = codes;
        this.codeLengths = codeLengths;
    }

    public final void computeCodes() {
        // This local holds the next free code for each length, left-aligned in 16 bits, while the
        // field of the same name keeps the counts.
        int[] lengthCounts = new int[maxBits];
        int freeCode = 0;
        codes = new short[frequencies.length];
        for (int i = 0; i < maxBits; i++) {
            lengthCounts[i] = freeCode;
            // Each code of length i + 1 uses 1 << (15 - i) of the 16-bit space. With counts 1, 1
            // and 2 for lengths 1, 2 and 3, codes start at 0x0000, 0x8000 and 0xC000, and the
            // total reaches exactly 0x10000.
            freeCode += this.lengthCounts[i] << (15 - i);
        }

        for (int i = 0; i < symbolCount; i++) {
            byte codeLen;
            if ((codeLen = codeLengths[i]) > 0) {
                codes[i] = DeflaterHuffman.bitReverse(lengthCounts[codeLen - 1]);
                // Steps to the next code of this length, so the two length-3 codes become 0xC000
                // and 0xE000.
                lengthCounts[codeLen - 1] += 1 << (16 - codeLen);
            }
        }
    }

    private void generateLengths(final int[] tree) {
        codeLengths = new byte[frequencies.length];

        // Each node takes two ints: two child node indices for an internal node, or a symbol
        // followed by -1 for a leaf. The root is the last node.
        int numNodes = tree.length / 2;
        int numLeaves = (numNodes + 1) / 2;
        int overflow = 0;

        for (int i = 0; i < maxBits; i++) {
            this.lengthCounts[i] = 0;
        }

        int[] nodeDepths = new int[numNodes];

        nodeDepths[numNodes - 1] = 0;
        // Children are created before their parent, so walking down from the root sets each
        // parent's depth before its children are read.
        for (int i = numNodes - 1; i >= 0; i--) {
            int numLeftChild;
            if (tree[2 * i + 1] != -1) {
                int depth = nodeDepths[i] + 1;
                // Depths beyond maxBits are clamped and counted, which over-subscribes the code
                // space until the fix-up below repays it.
                if (depth > maxBits) {
                    depth = maxBits;
                    overflow++;
                }
                numLeftChild = tree[2 * i];
                nodeDepths[numLeftChild] = depth;
                nodeDepths[tree[2 * i + 1]] = depth;

            } else {
                // A leaf's depth is its code length; buildTree always makes at least two leaves,
                // so this is at least 1.
                numLeftChild = nodeDepths[i];
                this.lengthCounts[numLeftChild - 1]++;
                codeLengths[tree[2 * i]] = (byte) nodeDepths[i];
            }
        }

        if (overflow == 0) {
            return;
        }

        // move leaves down from shorter lengths until the overflow is absorbed
        int nodeIndex = maxBits - 1;

        // From just below maxBits, each pass finds the longest length that still has leaves and
        // pushes one leaf down a level at a time. A move into level nodeIndex (0-based) takes 1 <<
        // (maxBits - 1 - nodeIndex) off overflow.
        do {
            while (this.lengthCounts[--nodeIndex] == 0) {
                ;
            }

            do {
                this.lengthCounts[nodeIndex]--;
                int[] arr = this.lengthCounts;
                ++nodeIndex;
                overflow -= 1 << maxBits - 1 - nodeIndex;

                arr[nodeIndex]++;
            } while (overflow > 0 && nodeIndex < maxBits - 1);
        } while (overflow > 0);

        // overflow is now zero or negative; a negative remainder moves that many leaves from the
        // longest length back to the next shorter one.
        this.lengthCounts[maxBits - 1] += overflow;
        this.lengthCounts[maxBits - 2] -= overflow;

        // Reassigns symbol lengths from the adjusted counts. It walks child slots in merge order,
        // starting at the first internal node, and gives the longest lengths to the leaves met
        // first.
        for (int idx = maxBits, length = numLeaves * 2; idx != 0; --idx) {
            int m = this.lengthCounts[idx - 1];
            while (m > 0) {
                int child = 2 * tree[length++];
                if (tree[child + 1] == -1) {
                    codeLengths[tree[child]] = (byte) idx;
                    m--;
                }
            }
        }
    }

           final void buildTree() {
               // A min-heap of symbols by frequency, filled by sifting each new symbol upward.
               int[] heap = new int[this.frequencies.length];
               int heapPos = 0;
               int nonZeroCount = 0;

               int symbol;
               for(symbol = 0; symbol < heap.length; ++symbol) {
                   if (this.frequencies[symbol] != 0) {
                       int pos;
                       for(pos = heapPos++; pos > 0 && this.frequencies[heap[(pos - 1) / 2]] > this.frequencies[symbol]; pos = (pos - 1) / 2) {
                           heap[pos] = heap[(pos - 1) / 2];
                       }

                       heap[pos] = symbol;
                       // Despite its name, this ends up as the highest symbol with a non-zero
                       // frequency.
                       nonZeroCount = symbol;
                   }
               }

               // Pads to two leaves so a tree always exists: if only symbol 5 is used, symbol 0 is
               // added; if none are used, symbols 1 and 2 are added. Padded symbols get codes even
               // though their frequency is zero.
               while(heapPos < 2) {
                   int position;
                   if (nonZeroCount < 2) {
                       ++nonZeroCount;
                       position = nonZeroCount;
                   } else {
                       position = 0;
                   }

                   heap[heapPos++] = position;
               }

               this.symbolCount = Math.max(nonZeroCount + 1, this.maxCodeLength);
               symbol = heapPos;
               // Two ints for each of the 2n - 1 nodes built from n leaves.
               int[] childs = new int[4 * heapPos - 2];
               int[] values = new int[2 * heapPos - 1];
               int maxLevel = heapPos;

               for(nonZeroCount = 0; nonZeroCount < symbol; ++nonZeroCount) {
                   heapPos = heap[nonZeroCount];
                   childs[2 * nonZeroCount] = heapPos;
                   childs[2 * nonZeroCount + 1] = -1;
                   // The frequency sits above 8 low bits that hold subtree height, which breaks
                   // ties between equal weights. After this loop the heap holds node indices,
                   // still in heap order.
                   values[nonZeroCount] = this.frequencies[heapPos] << 8;
                   heap[nonZeroCount] = nonZeroCount;
               }

               do {
                   // Pops the minimum; the last entry fills its place by sinking the hole to a
                   // leaf and then sifting back up.
                   heapPos = heap[0];
                   --symbol;
                   nonZeroCount = heap[symbol];
                   int pos = 0;

                   int m;
                   for(m = 1; m < symbol; m = (m << 1) + 1) {
                       if (m + 1 < symbol && values[heap[m]] > values[heap[m + 1]]) {
                           ++m;
                       }

                       heap[pos] = heap[m];
                       pos = m;
                   }

                   m = values[nonZeroCount];

                   int level;
                   for(level = pos; pos > 0; m = values[nonZeroCount]) {
                       level = (pos - 1) / 2;
                       if (values[heap[level]] <= m) {
                           break;
                       }

                       heap[pos] = heap[level];
                       pos = level;
                   }

                   heap[pos] = nonZeroCount;
                   // The new minimum becomes the second child, and the merged node replaces it at
                   // the root before being resifted the same way.
                   nonZeroCount = heap[0];
                   level = maxLevel++;
                   childs[2 * level] = heapPos;
                   childs[2 * level + 1] = nonZeroCount;
                   m = Math.min(values[heapPos] & 255, values[nonZeroCount] & 255);
                   // Weights add in the high bits, and the low byte becomes the taller child's
                   // height plus one, since a + b - min(a, b) = max(a, b). For example, 0x500 and
                   // 0x301 merge to 0x802.
                   values[level] = values[heapPos] + values[nonZeroCount] - m + 1;
                   pos = 0;

                   int n;
                   for(n = 1; n < symbol; n = (n << 1) + 1) {
                       if (n + 1 < symbol && values[heap[n]] > values[heap[n + 1]]) {
                           ++n;
                       }

                       heap[pos] = heap[n];
                       pos = n;
                   }

                   m = values[level];
                   for(n = pos; pos > 0; m = values[level]) {
                       n = (pos - 1) / 2;
                       if (values[heap[n]] <= m) {
                           break;
                       }

                       heap[pos] = heap[n];
                       pos = n;
                   }

                   heap[pos] = level;
               } while(symbol > 1);

               // After n - 1 merges the root must be the last node made, index 2n - 2; otherwise a
               // RuntimeException is thrown.
               if (heap[0] != childs.length / 2 - 1) {
                   throw new RuntimeException("Weird!");
               }

               this.generateLengths(childs);
           }

    final int computeCost() {
        int cost = 0;
        for (int i = 0; i < frequencies.length; i++) {
            // Gives the bits the counted symbols cost under the current lengths, excluding extra
            // bits; codeLengths must be at least as long as frequencies.
            cost += frequencies[i] * codeLengths[i];
        }
        return cost;
    }

    final void scanLengths(final HuffmanTree out) {
        byte currentLen = -1;
        int i = 0;
        while (i < symbolCount) {
            int count = 1;
            int maxRepeat;

            byte nextLen;
            // Zero runs may reach 138 through symbol 18, while runs of a non-zero length stop at
            // 6, the most symbol 16 can repeat.
            if ((nextLen = codeLengths[i]) == 0) {
                maxRepeat = 138;
            } else {
                maxRepeat = 6;
                // A new non-zero length is counted once as a literal, and count restarts at 0 so
                // only its repeats follow.
                if (currentLen != nextLen) {
                    out.frequencies[nextLen]++;
                    count = 0;
                }
            }

            currentLen = nextLen;
            i++;

            while (i < symbolCount && currentLen == codeLengths[i]) {
                i++;
                if (++count >= maxRepeat) {
                    break;
                }
            }

            // Runs shorter than 3 stay literals. Five 4s after a different length give one literal
            // 4 plus one 16 with a count of 4.
            if (count < 3) {
                out.frequencies[currentLen] += count;
            } else if (currentLen != 0) {
                out.frequencies[16]++;
            } else if (count <= 10) {
                out.frequencies[17]++;
            } else {
                out.frequencies[18]++;
            }
        }

    }

    /**
     * Emits, with data's codes, exactly the symbols scanLengths counted, plus each repeat symbol's
     * extra bits.
     */
    final void writeLengths(final HuffmanTree data) {
        byte currentLen = -1;
        int i = 0;
        while (i < symbolCount) {
            int count = 1;
            int maxRepeat;

            byte nextLen;
            if ((nextLen = codeLengths[i]) == 0) {
                maxRepeat = 138;
            } else {
                maxRepeat = 6;
                if (currentLen != nextLen) {
                    data.writeSymbol(nextLen);
                    count = 0;
                }
            }

            currentLen = nextLen;
            i++;

            while (i < symbolCount && currentLen == codeLengths[i]) {
                i++;
                if (++count >= maxRepeat) {
                    break;
                }
            }

            if (count < 3) {
                while (count-- > 0) {
                    data.writeSymbol(currentLen);
                }
            } else if (currentLen != 0) {
                // Symbol 16 carries count - 3 in 2 bits (3 to 6), 17 carries count - 3 in 3 bits
                // (3 to 10), and 18 carries count - 11 in 7 bits (11 to 138).
                data.writeSymbol(16);
                writer.output.writeBits(count - 3, 2);
            } else if (count <= 10) {
                data.writeSymbol(17);
                writer.output.writeBits(count - 3, 3);
            } else {
                data.writeSymbol(18);
                writer.output.writeBits(count - 11, 7);
            }
        }

    }
}
