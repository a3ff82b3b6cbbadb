package unnamed;

/**
 * LayoutRow under the name ComboItem uses for drawing rows.
 */
public class RowPainter extends LayoutRow {
}
