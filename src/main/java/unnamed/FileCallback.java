package unnamed;

interface FileCallback {
    void onFileSelected(String path, long size);
}
