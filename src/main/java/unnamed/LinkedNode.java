/*
 * Singly linked node holding three int fields and a next link; the constructor ignores its
 * argument.
 */
package unnamed;

final class LinkedNode {
    int left;
    int top;
    int depth;
    LinkedNode next;

    LinkedNode(final IntHashtable owner) {
    }
}
