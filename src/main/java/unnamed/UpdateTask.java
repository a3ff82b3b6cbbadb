/*
 * Runnable that calls updateRow on the given room row each time it runs.
 */
package unnamed;

final class UpdateTask implements Runnable {



	UpdateTask(RoomRowItem room) {this.row = room;}



	public final void run() {row.updateRow();}

	private final RoomRowItem row;
}
