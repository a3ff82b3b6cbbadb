/*
 * Holds a sparse set of byte rows keyed by row index, with the range of stored indices in minIndex
 * and maxIndex. The constructor builds a set by resampling another to a new size with 16.16
 * fixed-point steps. It keeps only the output rows whose source row exists, and getRow looks rows
 * up by index.
 */
package unnamed;

import java.util.Vector;

final class FrameSet {
    private int id;
    private byte[][] rows;
    private int[] indices;
    private byte[] data;
    int minIndex;
    int maxIndex;

    /**
     * Copies the parallel index and row vectors into arrays; minIndex and maxIndex stay 0 when
     * nothing is stored.
     */
    private void load(Vector list, Vector rowData) {
        this.indices = new int[list.size()];
        this.rows = new byte[this.indices.length][];

        for (int i = 0; i < this.indices.length; i++) {
            this.indices[i] = ((Integer) list.elementAt(i)).intValue();
            this.rows[i] = (byte[]) rowData.elementAt(i);
        }

        if (this.indices.length == 0) {
            return;
        }

        this.minIndex = this.indices[0];
        this.maxIndex = this.indices[0];

        for (int i = 1; i < this.indices.length; i++) {
            this.minIndex = Math.min(this.minIndex, this.indices[i]);
            this.maxIndex = Math.max(this.maxIndex, this.indices[i]);
        }

    }

    /**
     * avatarId is the output row width and avatarLength the output row count. With colStep and
     * rowStep of 0x20000 (2.0), output row 0 samples source row 1 at columns 1, 3, 5 and so on.
     */
    public FrameSet(int id, byte[] data, FrameSet source, int colStep, int rowStep, int avatarId, int avatarLength) {
        this.id = id;
        this.data = data;

        // An empty source shares its index array and leaves rows null, so getRow finds nothing.
        if (source.indices.length == 0) {
            this.indices = source.indices;
            return;
        }

        Vector indexList = new Vector();
        Vector rowDataList = new Vector();

        // source positions are 16.16 fixed point, sampled from the middle of each step
        int colIndex = colStep / 2;
        int rowIndex = rowStep / 2;

        for (int offset = 0; offset < avatarLength; offset++) {
            int rowOffset = rowIndex >> 16;
            int rowId = -1;

            for (int r = 0; r < source.indices.length; r++) {
                if (source.indices[r] == rowOffset) {
                    rowId = r;
                    break;
                }
            }

            if (rowId != -1) {
                byte[] row = new byte[avatarId];

                for (int col = 0; col < avatarId; col++) {
                    row[col] = source.rows[rowId][colIndex >> 16];
                    colIndex += colStep;
                }

                indexList.addElement(new Integer(offset));
                rowDataList.addElement(row);
            }

            rowIndex += rowStep;
            // Each output row restarts column sampling from half a step.
            colIndex = colStep / 2;
        }

        this.load(indexList, rowDataList);
    }

    public final int getId() {
        return this.id;
    }

    static byte[] getData(FrameSet frameSet) {
        return frameSet.data;
    }

    static byte[] getRow(FrameSet frameSet, int rowIndex) {
        for (int i = 0; i < frameSet.indices.length; i++) {
            if (frameSet.indices[i] == rowIndex) {
                return frameSet.rows[i];
            }
        }

        return null;
    }
}
