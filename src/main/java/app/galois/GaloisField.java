/*
 * Builds exponent and logarithm tables for a binary finite field from a primitive polynomial, then
 * multiplies elements by looking them up in those tables. Shared instances cover several common
 * field sizes. The constructor fills expVector by repeated doubling and then inverts it into
 * logVector, so both tables are ready before multiply or any GaloisPoly uses them.
 */
package app.galois;

public final class GaloisField {
   public static final GaloisField FIELD_4096 = new GaloisField(4201, 4096, 1);
   public static final GaloisField FIELD_1024 = new GaloisField(1033, 1024, 1);
   public static final GaloisField FIELD_64 = new GaloisField(67, 64, 1);
   public static final GaloisField FIELD_16 = new GaloisField(19, 16, 1);
   public static final GaloisField FIELD_256_POLY_285 = new GaloisField(285, 256, 0);
   public static final GaloisField FIELD_256_POLY_301 = new GaloisField(301, 256, 1);
   public final int primitive;
   public final int generatorBase;
   public final int[] expVector;
   public final int[] logVector;
   public final GaloisPoly zero;
   public final int size;

   public int multiply(int a, int b) {
      // Adds the two logs modulo size-1 and maps the sum back through expVector. In FIELD_16,
      // multiply(2, 8) adds logs 1 and 3 to get 4, and expVector[4] is 3.
      return a != 0 && b != 0 ? this.expVector[(this.logVector[a] + this.logVector[b]) % (this.size - 1)] : 0;
   }

   public String toString() {
      return "GF(0x" + Integer.toHexString(this.primitive) + ',' + this.size + ')';
   }

   public GaloisField(int primitive, int size, int b) {
      this.primitive = primitive;
      this.size = size;
      this.generatorBase = b;
      this.expVector = new int[size];
      this.logVector = new int[size];

      // Build the exponent table, reducing by the primitive polynomial on overflow.
      int x;
      int i;
      for(x = 1, i = 0; i < size; ++i) {
         this.expVector[i] = x;
         x <<= 1;
         // When doubling overflows the field width, the value is XORed with the polynomial and
         // masked back into range. In FIELD_16, 8 doubles to 16, and 16 XOR 19 masked to four bits
         // gives 3.
         if (x >= size) {
            x ^= primitive;
            x &= size - 1;
         }
      }

      // Stopping before the last table entry keeps every stored log within 0..size-2, the same
      // range that multiply's modulo produces.
      for(i = 0; i < size - 1; ++i) {
         this.logVector[this.expVector[i]] = i;
      }

      this.zero = new GaloisPoly(this, new int[]{0});
      new GaloisPoly(this, new int[]{1});
   }
}
