package jp.lanlevan.lib;

final class ValueBatch {

    final int kind;
    final int stride;
    private final int size;
    final String[] values;

    /**
     * size is the value count times stride, e.g. 4 values with stride 3 give 12.
     */
    ValueBatch(int kind, int stride, String[] values) {

        this.kind = kind;
        this.stride = stride;
        this.size = values.length * stride;
        this.values = values;

    }

}
