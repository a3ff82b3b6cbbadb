package unnamed;

/**
 * The last row of the nearby list (id -113): selecting it loads the next page. The list's renderer takes every
 * row as a nearby user and draws this one as its "more" item.
 */
public class MoreEntry extends NearbyUser {
}
