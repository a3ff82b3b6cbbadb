package unnamed;

/**
 * Room ids are kept next to user ids in the same lists, moved up by 2147483647 (see LongOffsetValue).
 */
public final class TimeUtil
{
    private static final long OFFSET = 2147483647L;

    // true for an id moved up by the room offset
    public static boolean isOffset(long id)
    {
        return id >= OFFSET;
    }

    // the server-side id of a local id
    public static long convertTime(long id)
    {
        return isOffset(id) ? id - OFFSET : id;
    }
}
