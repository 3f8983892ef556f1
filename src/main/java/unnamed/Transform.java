package unnamed;

/**
 * One mixing round over a shared state. The rounds in this package rewrite their state's fields
 * in place and neither read nor write the arrays.
 */
public interface Transform {

	void transform(byte[] in, byte[] out);
}
