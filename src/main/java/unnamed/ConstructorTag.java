package unnamed;

/**
 * Selects a public constructor of a bitsliced transform; it carries nothing.
 */
public final class ConstructorTag {
}
