/*
 * Represents polynomials over a GaloisField as coefficient arrays ordered from the highest degree
 * down. The constructor strips leading zeros, so the zero polynomial is the single entry 0.
 * Addition and subtraction are the same operation, an XOR of aligned coefficients.
 * multiplyByMonomial scales by a field element and shifts by appending zeros. toString prints each
 * coefficient as a power of the generator using the field's log table.
 */
package app.galois;

public final class GaloisPoly {
   public final GaloisField field;
   public final int[] coefficients;

   /**
    * Multiplies by coefficient·x^degree: the scaled coefficients fill the front and degree zeros
    * trail. For example, [1, 2] with degree 2 becomes [1·c, 2·c, 0, 0] using field multiplication.
    * A negative degree is rejected, and a zero coefficient returns the field's shared zero
    * polynomial.
    */
   public GaloisPoly multiplyByMonomial(int degree, int coefficient) {
      if (degree < 0) {
         throw new IllegalArgumentException();
      } else {
         GaloisField field = this.field;
         if (coefficient == 0) {
            return field.zero;
         } else {
            int[] coefficients = this.coefficients;
            int size = coefficients.length;
            int[] product = new int[degree + size];

            for(int i = 0; i < size; ++i) {
               product[i] = field.multiply(coefficients[i], coefficient);
            }

            return new GaloisPoly(field, product);
         }
      }
   }

   public String toString() {
      StringBuilder result = new StringBuilder(8 * (this.coefficients.length - 1));

      for(int degree = this.coefficients.length; --degree >= 0; ) {
         // Walks from the highest degree down, because the first array entry holds the highest
         // power.
         int coefficient = this.coefficients[this.coefficients.length - 1 - degree];
         if (coefficient != 0) {
            if (coefficient < 0) {
               result.append(" - ");
               coefficient = -coefficient;
            } else if (result.length() > 0) {
               result.append(" + ");
            }

            // A coefficient of 1 is left implicit except on the constant term; other coefficients
            // print as a^log. For example, [1, 0, 3] over FIELD_16 prints "x^2 + a^4".
            if (degree == 0 || coefficient != 1) {
               GaloisField field = this.field;
               if (coefficient == 0) {
                  field.getClass();
                  throw new IllegalArgumentException();
               }

               int alphaPower = field.logVector[coefficient];
               if (alphaPower == 0) {
                  result.append('1');
               } else if (alphaPower == 1) {
                  result.append('a');
               } else {
                  result.append("a^");
                  result.append(alphaPower);
               }
            }

            if (degree != 0) {
               if (degree == 1) {
                  result.append('x');
               } else {
                  result.append("x^");
                  result.append(degree);
               }
            }
         }
      }

      return result.toString();
   }

   /**
    * Throws on an empty array. An array with leading zeros is copied starting at its first nonzero
    * entry, and an all-zero array becomes [0]. Any other array is stored as given without copying,
    * so later changes made by the caller show through.
    */
   public GaloisPoly(GaloisField field, int[] coefficients) {
      if (coefficients.length == 0) {
         throw new IllegalArgumentException();
      } else {
         this.field = field;
         int coefficientsLength = coefficients.length;
         if (coefficientsLength > 1 && coefficients[0] == 0) {
            // Strip leading zero coefficients.
            int firstNonZero;
            for(firstNonZero = 1; firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0; ++firstNonZero) {
            }

            if (firstNonZero == coefficientsLength) {
               this.coefficients = new int[]{0};
            } else {
               this.coefficients = new int[coefficientsLength - firstNonZero];
               System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            }
         } else {
            this.coefficients = coefficients;
         }

      }
   }

   public GaloisPoly addOrSubtract(GaloisPoly other) {
      GaloisField field = this.field;
      GaloisField otherField = other.field;
      if (!field.equals(otherField)) {
         throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
      } else if (this.isZero()) {
         return other;
      } else if (other.isZero()) {
         return this;
      } else {
         // The shorter polynomial is aligned to the low-degree end: its entries are XORed into the
         // last positions, and the longer polynomial's leading entries are copied as they are. For
         // example, [1, 2, 3] plus [5, 6] gives [1, 7, 5].
         int[] smallerCoefficients = this.coefficients;
         int[] largerCoefficients = other.coefficients;
         if (smallerCoefficients.length > largerCoefficients.length) {
            int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
         }

         int[] sumDiff = new int[largerCoefficients.length];
         int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
         System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);

         for(int i = lengthDiff; i < largerCoefficients.length; ++i) {
            sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
         }

         // The constructor strips any leading terms that cancelled out, which keeps isZero
         // correct.
         return new GaloisPoly(field, sumDiff);
      }
   }

   public boolean isZero() {
      // Checking only the first entry works because normalization leaves a leading zero in the
      // zero polynomial alone.
      return this.coefficients[0] == 0;
   }
}
