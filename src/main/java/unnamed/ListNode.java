/*
 * Singly linked node holding a width, a height and a timestamp, chained through next.
 */
package unnamed;

final class ListNode {

    int width;
    long timestamp;
    int height;
    ListNode next;

    ListNode(LongIntHashMap map) {
    }
}
