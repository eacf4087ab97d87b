package unnamed;

/**
 * One stage of a bitsliced circuit. Each implementation updates the state it was built with in
 * place; the byte arrays are part of the shared signature.
 */
interface BlockTransform {

    void transform(byte[] input, byte[] output);
}
