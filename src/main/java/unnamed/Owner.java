package unnamed;

/** Holder of a dialog that needs no answer handling. */
interface Owner {
}
