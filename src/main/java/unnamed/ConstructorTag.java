package unnamed;

/**
 * Tag type of a round's public constructor; nothing reads it.
 */
public final class ConstructorTag {
}
