/*
 * Decodes the UPC/EAN supplemental barcode after the start guard in a row of bits. It tries the
 * five-digit form first and falls back to the two-digit form on any ReaderException. Each attempt
 * reads digits with UPCEANReader.decodeDigit and records which digits matched G patterns. It
 * accepts the digits only if that parity agrees with a checksum of the digits. The buffers belong
 * to fiveSupport and twoSupport and persist across calls.
 */
package com.google.zxing.oned;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;

import java.util.Map;

/**
 * @see UPCEANExtension2Support
 * @see UPCEANExtension5Support
 */
final class UPCEANExtensionSupport {

  private static final int[] EXTENSION_START_PATTERN = {1,1,2};

  private final UPCEANExtension2Support twoSupport = new UPCEANExtension2Support();
  private final UPCEANExtension5Support fiveSupport = new UPCEANExtension5Support();

  final Result decodeRow(int rowNumber, BitArray row, int rowOffset) throws NotFoundException {
    // This search sits outside the try, so a missing start guard throws NotFoundException at once,
    // without trying the two-digit form.
    int[] extensionStartRange = UPCEANReader.findGuardPattern(row, rowOffset,
        false,
        EXTENSION_START_PATTERN);
    try {
      // five-digit extension
      StringBuilder result = fiveSupport.decodeRowStringBuffer;
      result.setLength(0);
      int[] counters = fiveSupport.decodeMiddleCounters;
      // Cleared before use because the array is shared state of fiveSupport; after each
      // decodeDigit the summed counters advance offset past that digit.
      counters[0] = 0;
      counters[1] = 0;
      counters[2] = 0;
      counters[3] = 0;
      int end = row.getSize();
      int offset = extensionStartRange[1];
      int lgPatternFound = 0;
      for (int x = 0; x < 5 && offset < end; x++) {
        int bestMatch = UPCEANReader.decodeDigit(row, counters, offset, UPCEANReader.L_AND_G_PATTERNS);
        result.append((char) ('0' + bestMatch % 10));
        for (int counter : counters) {
          offset += counter;
        }
        // Indices 10 to 19 of L_AND_G_PATTERNS are G patterns, and digit x sets bit 4 - x; for
        // example, G at the first and third digits gives 0b10100 = 20.
        if (bestMatch >= 10) {
          lgPatternFound |= 1 << (4 - x);
        }
        if (x != 4) {
          // skip the separator between digits
          offset = row.getNextUnset(row.getNextSet(offset));
        }
      }
      // The loop stops early if offset reaches the row's end, which leaves fewer than five digits.
      if (result.length() != 5) {
        throw NotFoundException.getNotFoundInstance();
      }
      // The G/L parity bits encode a check digit that must equal the checksum computed from the
      // five digits.
      int checkDigit = UPCEANExtension5Support.determineCheckDigit(lgPatternFound);
      if (UPCEANExtension5Support.extensionChecksum(result.toString()) != checkDigit) {
        throw NotFoundException.getNotFoundInstance();
      }
      String resultString = result.toString();
      Map<ResultMetadataType,Object> extensionData = UPCEANExtension5Support.parseExtensionString(resultString);
      Result extensionResult = new Result(resultString,
          null,
          new ResultPoint[] {
              new ResultPoint((extensionStartRange[0] + extensionStartRange[1]) / 2.0f, rowNumber),
              new ResultPoint(offset, rowNumber),
          },
          BarcodeFormat.UPC_EAN_EXTENSION);
      if (extensionData != null) {
        extensionResult.putAllMetadata(extensionData);
      }
      return extensionResult;
    } catch (ReaderException ignored) {
      // fall back to a two-digit extension
    }
    // Reached only after the five-digit attempt failed; it starts again from the same start guard,
    // using twoSupport's own buffers.
    StringBuilder result = twoSupport.decodeRowStringBuffer;
    result.setLength(0);
    int[] counters = twoSupport.decodeMiddleCounters;
    counters[0] = 0;
    counters[1] = 0;
    counters[2] = 0;
    counters[3] = 0;
    int end = row.getSize();
    int offset = extensionStartRange[1];
    int checkParity = 0;
    for (int x = 0; x < 2 && offset < end; x++) {
      int bestMatch = UPCEANReader.decodeDigit(row, counters, offset, UPCEANReader.L_AND_G_PATTERNS);
      result.append((char) ('0' + bestMatch % 10));
      for (int counter : counters) {
        offset += counter;
      }
      if (bestMatch >= 10) {
        checkParity |= 1 << (1 - x);
      }
      if (x != 1) {
        // skip the separator between digits
        offset = row.getNextUnset(row.getNextSet(offset));
      }
    }
    if (result.length() != 2) {
      throw NotFoundException.getNotFoundInstance();
    }
    // The two-digit value mod 4 must equal the parity bits; for example, 34 % 4 = 2 = 0b10, so the
    // first digit must be G and the second L.
    if (Integer.parseInt(result.toString()) % 4 != checkParity) {
      throw NotFoundException.getNotFoundInstance();
    }
    String resultString = result.toString();
    Map<ResultMetadataType,Object> extensionData = UPCEANExtension2Support.parseExtensionString(resultString);
    Result extensionResult = new Result(resultString,
        null,
        new ResultPoint[] {
            new ResultPoint((extensionStartRange[0] + extensionStartRange[1]) / 2.0f, rowNumber),
            new ResultPoint(offset, rowNumber),
        },
        BarcodeFormat.UPC_EAN_EXTENSION);
    if (extensionData != null) {
      extensionResult.putAllMetadata(extensionData);
    }
    return extensionResult;
  }

}
