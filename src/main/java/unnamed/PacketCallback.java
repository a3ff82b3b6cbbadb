package unnamed;

public interface PacketCallback {

	void onPageRead(long id, byte[] data, int op);
}
