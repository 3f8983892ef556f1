package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.android.gms.internal.ads.zzbz;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.Test;

/**
 * Each round through the Transform interface, from field values chosen here: its result keeps
 * the relations that the round's own comments state, and the arrays are neither needed nor
 * touched.
 */
public class TransformTest {

    private final zzbz state = new zzbz();

    /** Sets every field of the state to a value drawn from a fixed seed. */
    private zzbz seeded(long seed) throws IllegalAccessException {
        Random random = new Random(seed);
        for (Field field : zzbz.class.getFields()) {
            field.setLong(state, random.nextLong());
        }
        return state;
    }

    /** Runs the round once with arrays it must leave alone, then once with no arrays at all. */
    private static void run(Transform round) {
        byte[] in = {1, 2, 3, 4};
        byte[] out = new byte[4];
        round.transform(in, out);
        assertArrayEquals(new byte[]{1, 2, 3, 4}, in);
        assertArrayEquals(new byte[4], out);
        round.transform(null, null);
    }

    @Test
    public void statePermutationClosesWithItsStatedSteps() throws Exception {
        run(new StatePermutation(seeded(1), new ConstructorAccess()));
        zzbz s = state;
        assertEquals(s.T | s.D, s.aZ);
        assertEquals((s.ab | s.T) & ~s.D, s.bj);
        assertEquals(s.ab & ~s.T, s.aL);
        assertEquals(s.T & ~s.ab, s.cb);
    }

    @Test
    public void stateTransformClosesWithItsStatedSteps() throws Exception {
        run(new StateTransform(seeded(2), new ConstructorAccess()));
        zzbz s = state;
        assertEquals(s.N & ~s.F, s.bt);
        assertEquals(s.N & ~s.F, s.bv);
        assertEquals(s.F ^ s.N, s.aN);
        assertEquals(s.N & s.F, s.bo);
        assertEquals(s.N & s.F, s.W);
        assertEquals(s.aT ^ (s.c | s.bk), s.ap);
    }

    @Test
    public void stateCipherClosesWithItsStatedSteps() throws Exception {
        run(new StateCipher(seeded(3), new CipherParams()));
        zzbz s = state;
        assertEquals(s.av ^ (s.ab & (s.D ^ (s.h & s.D & ~s.T))), s.bV);
        assertEquals(s.be & s.aP & ~s.bC, s.aQ);
        // aN is H masked by its own earlier value, so it holds no bit outside H.
        assertEquals(0, s.aN & ~s.H);
    }

    @Test
    public void bitslicePermutationClosesWithItsStatedSteps() throws Exception {
        run(new BitslicePermutation(seeded(4), new ConstructorTag()));
        zzbz s = state;
        assertEquals(s.O & s.G, s.aQ);
        assertEquals(s.cz & ~s.A, s.bx);
        assertEquals(s.e ^ (s.A & ~s.cz), s.cv);
    }

    @Test
    public void bitslicedPermutationClosesWithItsStatedSteps() throws Exception {
        run(new BitslicedPermutation(seeded(5), new ConstructorTag()));
        zzbz s = state;
        assertEquals(s.bi & ~s.B, s.ci);
        assertEquals(s.aT ^ (s.B | s.J), s.bV);
        assertEquals(s.bV | s.af, s.bA);
        assertEquals(s.af & ~(s.J & ~s.B), s.n);
    }
}
