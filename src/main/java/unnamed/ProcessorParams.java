package unnamed;

/** Parameters handed to a StreamProcessor when it starts. */
interface ProcessorParams {
}
