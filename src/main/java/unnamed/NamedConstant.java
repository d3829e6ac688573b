/*
 * A named value: a camera's name, and the variants of the CMAC and GCM key parameters.
 */
package unnamed;

/**
 * Constants that share a text are still distinct objects: CMAC_ZERO_PREFIX and GCM_ZERO_PREFIX
 * both hold "CRUNCHY", and equals is not overridden, so they compare by identity.
 */
public final class NamedConstant {
    public static final NamedConstant CMAC_NO_PREFIX = new NamedConstant("NO_PREFIX");
    public static final NamedConstant CMAC_ZERO_PREFIX = new NamedConstant("CRUNCHY");
    public static final NamedConstant CMAC_ZERO_PREFIX_ALT = new NamedConstant("LEGACY");
    public static final NamedConstant CMAC_ONE_PREFIX = new NamedConstant("TINK");
    public static final NamedConstant GCM_NO_PREFIX = new NamedConstant("NO_PREFIX");
    public static final NamedConstant GCM_ZERO_PREFIX = new NamedConstant("CRUNCHY");
    public static final NamedConstant GCM_ONE_PREFIX = new NamedConstant("TINK");
    /**
     * The only state, and the text toString returns.
     */
    public final String name;

    public NamedConstant(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Gives the bare name, so printing GCM_ONE_PREFIX shows TINK.
        return name;
    }
}
