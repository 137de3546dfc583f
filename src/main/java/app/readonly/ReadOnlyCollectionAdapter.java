/*
 * Declares an abstract subclass of ReadOnlyBase that adds no members of its own.
 */
package app.readonly;

public abstract class ReadOnlyCollectionAdapter extends ReadOnlyBase {
}
