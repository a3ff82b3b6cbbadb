package unnamed;

/** Listener of the sticker catalog request (packet 171) of the sticker store. */
interface LoadCallback extends EventListener {
}
