package unnamed

/**
 * Empty class with no members or constructor parameters.
 */
class ComposableSingletonsTopBarExternalSyntheticBackport0
