package unnamed;

/**
 * Assets under the name some widgets use for its fonts and icons.
 */
public class Fonts extends Assets {
}
