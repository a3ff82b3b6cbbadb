package unnamed;

/** Source of a media dialog that needs no answer handling. */
interface MediaSource {
}
