package graph;

/**
 * The SDK libraries' component: it holds the registry of library APIs and the facade over it.
 */
public interface SdkComponent {

    /**
     * Builds the component; LibraryLoader keeps one for the graph it creates.
     */
    interface Builder {
    }
}
