package unnamed;

/** A soft-key command; the same as MenuItem. */
public class CommandItem extends MenuItem {

	public CommandItem(String label) {
		super(label);
	}

	public CommandItem(String label, int id) {
		super(label, id);
	}
}
