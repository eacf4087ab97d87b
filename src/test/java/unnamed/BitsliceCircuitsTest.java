/*
 * Reflection tests for bitsliced block transforms whose whole state is a set of long fields, each
 * bit position a separate lane. For each circuit, a state is filled from a seeded Random, either
 * fully or with a single lane's bit. The transform is run on both, and every field must agree in
 * that lane, so lanes never mix. A second part checks that two calls on one circuit give the same
 * state as one call on a copy of the first call's output, and that the second call changes
 * something.
 */
package unnamed;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BitsliceCircuitsTest {

    // Each circuit with a new state of its own kind
    private static final Object[][] CIRCUITS = {
            {BitsliceState.class, (Function<BitsliceState, BlockTransform>) BitsliceDecryptor::new},
            {BitsliceState.class, (Function<BitsliceState, BlockTransform>) BitsliceRound::new},
            {BitsliceState.class, (Function<BitsliceState, BlockTransform>) BitsliceTransform::new},
            {CipherState.class, (Function<CipherState, BlockTransform>) BlockTransformImpl::new},
    };

    /**
     * Every declared field is treated as a state word; setLong and getLong below need them all to
     * be long.
     */
    private static Field[] words(Object state) {
        Field[] fields = state.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
        }
        return fields;
    }

    private static Object newState(Class<?> type, Random random, long mask) throws Exception {
        Object state = type.getDeclaredConstructor().newInstance();
        for (Field field : words(state)) {
            // With mask -1 the field gets the full random word; with a single-bit mask only that
            // lane's bit survives.
            field.setLong(state, random.nextLong() & mask);
        }
        return state;
    }

    private static Object copy(Object state) throws Exception {
        Object copy = state.getClass().getDeclaredConstructor().newInstance();
        for (Field field : words(state)) {
            field.setLong(copy, field.getLong(state));
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static BlockTransform circuit(Object[] entry, Object state) {
        return ((Function<Object, BlockTransform>) entry[1]).apply(state);
    }

    @Test
    public void lanesNeverMixAndEachCallGoesOnFromTheLast() throws Exception {
        for (Object[] entry : CIRCUITS) {
            // Seed 7 here and for each one-lane state gives the same random words, so the one-lane
            // state is the full state with all other lanes zeroed.
            Object full = newState((Class<?>) entry[0], new Random(7), -1L);
            String name = circuit(entry, full).getClass().getSimpleName();
            // Lanes 0, 17 and 63 cover the lowest bit, a middle one and the sign bit.
            for (int lane : new int[]{0, 17, 63}) {
                long bit = 1L << lane;
                Object whole = copy(full);
                Object oneLane = newState((Class<?>) entry[0], new Random(7), bit);
                // The whole state is transformed with null buffers, so the result must come from
                // the state words alone.
                circuit(entry, whole).transform(null, null);
                circuit(entry, oneLane).transform(new byte[16], new byte[16]);
                for (Field field : words(whole)) {
                    assertEquals(name + "." + field.getName() + " lane " + lane,
                            field.getLong(whole) & bit, field.getLong(oneLane) & bit);
                }
            }

            // The second call starts from what the first left, so it does not repeat its result.
            BlockTransform circuit = circuit(entry, full);
            circuit.transform(null, null);
            Object afterFirst = copy(full);
            circuit.transform(null, null);
            // A copy of the state after one call; a new circuit on it must reach what the second
            // call on the first circuit reached.
            Object fresh = copy(afterFirst);
            circuit(entry, fresh).transform(null, null);
            boolean changed = false;
            for (Field field : words(full)) {
                assertEquals(name + "." + field.getName(), field.getLong(fresh), field.getLong(full));
                // At least one word must differ after the second call, or the equality check above
                // would pass trivially.
                changed |= field.getLong(full) != field.getLong(afterFirst);
            }
            assertTrue(name, changed);
        }
    }
}
