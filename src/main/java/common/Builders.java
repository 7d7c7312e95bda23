package common;

public final class Builders {

    private Builders() {
    }

    /** A builder that already holds the given parts, in order. */
    public static StringBuilder builderOf(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
