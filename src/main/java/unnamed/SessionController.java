package unnamed;

/** Starter of a session reset. */
interface SessionController {
}
