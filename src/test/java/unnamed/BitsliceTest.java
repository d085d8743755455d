/*
 * Checks five BlockTransform implementations that update a shared zzbz object in place. The state
 * is every public non-static field of zzbz, filled and read as longs by reflection. Each test
 * builds every transform over a state and calls transform once. The first test shows the change is
 * repeatable and does not depend on the byte arrays passed in; the second shows each bit position
 * of the fields is updated independently of the others.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.android.gms.internal.ads.zzbz;

import org.junit.Test;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Function;

/** The five bitsliced transforms mix the shared zzbz in place, each bit position on its own. */
public class BitsliceTest {
    /**
     * Collected once, in the order getFields returns; random and values both walk this same list,
     * so index i always names the same field.
     */
    private static final List<Field> FIELDS = new ArrayList<>();

    static {
        for (Field field : zzbz.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) FIELDS.add(field);
        }
    }

    private static List<Function<zzbz, BlockTransform>> transforms() throws Exception {
        // BitslicedStateUpdater's constructor that takes a zzbz is reached by reflection with
        // setAccessible, then wrapped to match the other factories.
        Constructor<BitslicedStateUpdater> updater = BitslicedStateUpdater.class.getDeclaredConstructor(zzbz.class);
        updater.setAccessible(true);
        List<Function<zzbz, BlockTransform>> transforms = new ArrayList<>();
        transforms.add(state -> new BitsliceCipher(state, new AccessMarker()));
        transforms.add(state -> new BitslicePermutation(state, new BlockParams()));
        transforms.add(state -> new BitsliceRound(state, new ConstructorTag()));
        transforms.add(state -> new BitslicedCipher(state, new BlockParams()));
        transforms.add(state -> {
            try {
                return updater.newInstance(state);
            } catch (ReflectiveOperationException e) {
                // Function.apply cannot throw checked exceptions, so a reflection failure is
                // rethrown as an AssertionError and fails the test.
                throw new AssertionError(e);
            }
        });
        return transforms;
    }

    private static zzbz random(Random random) throws Exception {
        zzbz state = new zzbz();
        for (Field field : FIELDS) field.setLong(state, random.nextLong());
        return state;
    }

    private static long[] values(zzbz state) throws Exception {
        long[] values = new long[FIELDS.size()];
        for (int i = 0; i < values.length; i++) values[i] = FIELDS.get(i).getLong(state);
        return values;
    }

    @Test
    public void eachTransformMixesTheStateInPlaceTheSameWayEveryTime() throws Exception {
        for (Function<zzbz, BlockTransform> transform : transforms()) {
            // Two states from the same seed start equal; one is transformed with zeroed 16-byte
            // buffers and the other with nulls. The state has to change, and both results have to
            // match.
            zzbz state = random(new Random(7));
            zzbz twin = random(new Random(7));
            long[] before = values(state);

            transform.apply(state).transform(new byte[16], new byte[16]);
            transform.apply(twin).transform(null, null);

            assertNotEquals(java.util.Arrays.toString(before), java.util.Arrays.toString(values(state)));
            assertEquals(java.util.Arrays.toString(values(twin)), java.util.Arrays.toString(values(state)));
        }
    }

    /** Bits taken from a under the mask and from b elsewhere come out as a's and b's results would. */
    @Test
    public void eachBitPositionIsComputedOnItsOwn() throws Exception {
        Random random = new Random(11);
        for (Function<zzbz, BlockTransform> transform : transforms()) {
            // With a 4-bit mask of 1010, for example, mixed takes bits 3 and 1 from a and bits 2
            // and 0 from b; after the transforms those same bits of mixed must equal a's and b's
            // results.
            zzbz a = random(random), b = random(random), mixed = new zzbz();
            long mask = random.nextLong();
            for (Field field : FIELDS) field.setLong(mixed, field.getLong(a) & mask | field.getLong(b) & ~mask);

            transform.apply(a).transform(null, null);
            transform.apply(b).transform(null, null);
            transform.apply(mixed).transform(null, null);

            for (Field field : FIELDS) {
                // The field name is the failure message, so a failing assertion names the field
                // whose bits mixed across positions.
                assertEquals(field.getName(), field.getLong(a) & mask | field.getLong(b) & ~mask, field.getLong(mixed));
            }
        }
    }
}
