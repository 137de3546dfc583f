package app.readonly;

/** A read-only collection: its size, and what AbstractCollection builds on it. */
public abstract class ReadOnlyBase extends ReadOnlyCollectionBase {
}
