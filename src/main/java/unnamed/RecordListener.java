package unnamed;

public interface RecordListener {

	void onFinished(Message message);
}
