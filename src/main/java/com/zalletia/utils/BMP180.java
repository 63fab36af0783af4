/*
 * Turns three strings of space-separated hex bytes (calibration, raw temperature and raw pressure)
 * into a compensated pressure value. getPressure parses the bytes into the coefficient fields and
 * derives a temperature term b5. From b5 it computes b3 and b4, which correct the raw pressure.
 * The result is also added, with the current time, to the shared HealthDataCalculation list. Every
 * intermediate is an instance field that each call overwrites.
 */
package com.zalletia.utils;

import com.zalletia.entity.RawData;

public class BMP180 {


    private int MD;
    private int MC;
    private int MB;
    private int B2;
    private int B1;
    private int AC6;
    private int AC5;
    private int AC4;
    private int AC3;
    private int AC2;
    private int AC1;
    private long x1;
    private long x2;
    private long b5;
    private long trueTemp;
    private long b6;
    private long x3;
    private long b3;
    private long b4;
    private long UT;
    private long UP;
    private long b7;
    private long p;
    private String[] calibrationArray;
    private String[] tempArray;
    private String[] pressArray;

    /**
     * Returns 0 when any input is null or the calibration has fewer than 22 tokens. temp and press
     * must each hold at least two tokens, or an ArrayIndexOutOfBoundsException is thrown.
     */
    public long getPressure(String calibration, String temp, String press) {

        if (calibration == null || temp == null || press == null) {
            return 0;
        }

        calibrationArray = calibration.split(" ");

        tempArray = temp.split(" ");
        pressArray = press.split(" ");

        if (calibrationArray == null || calibrationArray.length < 22) {
            return 0;
        }

        // Calibration coefficients: each is built from two hex bytes
        AC1 = Integer.valueOf((calibrationArray[0] + calibrationArray[1]), 16).shortValue();

        // shortValue keeps these coefficients as signed 16-bit values: "FF"+"FE" parses to 65534
        // and becomes -2.
        AC2 = Integer.valueOf((calibrationArray[2] + calibrationArray[3]), 16).shortValue();

        AC3 = Integer.valueOf((calibrationArray[4] + calibrationArray[5]), 16).shortValue();

        // AC4 to AC6 skip shortValue and stay unsigned, so "FF"+"FE" stays 65534.
        AC4 = Integer.parseInt((calibrationArray[6] + calibrationArray[7]), 16);

        AC5 = Integer.parseInt((calibrationArray[8] + calibrationArray[9]), 16);

        AC6 = Integer.parseInt((calibrationArray[10] + calibrationArray[11]), 16);

        B1 = Integer.valueOf((calibrationArray[12] + calibrationArray[13]), 16).shortValue();

        B2 = Integer.valueOf((calibrationArray[14] + calibrationArray[15]), 16).shortValue();

        MB = Integer.valueOf((calibrationArray[16] + calibrationArray[17]), 16).shortValue();

        MC = Integer.valueOf((calibrationArray[18] + calibrationArray[19]), 16).shortValue();

        MD = Integer.valueOf((calibrationArray[20] + calibrationArray[21]), 16).shortValue();

        // Each raw reading is the high byte shifted left by 8 plus the low byte: "6C","FA" gives
        // 27648 + 250 = 27898.
        UT = (Integer.valueOf(tempArray[0], 16).shortValue() << 8) + Integer.valueOf(tempArray[1], 16).shortValue();

        UP = (Integer.valueOf(pressArray[0], 16).shortValue() << 8) + Integer
                .valueOf(pressArray[1], 16).shortValue();

        x1 = (long) ((UT - AC6) * AC5 / Math.pow(2, 15));

        x2 = (long) (MC * Math.pow(2, 11) / (x1 + MD));

        b5 = x1 + x2;

        trueTemp = (long) ((b5 + 8) / Math.pow(2, 4));

        // b6, the temperature term offset by 4000, feeds both b3 and b4 below.
        b6 = b5 - 4000;

        x1 = (long) (B2 * (b6 * b6 / Math.pow(2, 12)) / Math.pow(2, 11));

        x2 = (long) (AC2 * b6 / Math.pow(2, 11));

        x3 = x1 + x2;

        b3 = (((AC1 * 4 + x3) + 2) / 4);

        x1 = (long) (AC3 * b6 / Math.pow(2, 13));

        x2 = (long) (B1 * (b6 * b6 / Math.pow(2, 12)) / Math.pow(2, 16));

        x3 = (long) ((x1 + x2 + 2) / Math.pow(2, 2));

        b4 = (long) (AC4 * (x3 + 32768) / Math.pow(2, 15));

        b7 = (UP - b3) * 50000;

        // Below 2^31 the product is doubled before dividing, which keeps the low bit; larger
        // values are divided first. A b4 of zero throws ArithmeticException.
        if (b7 < 0x80000000L) {

            p = (b7 * 2) / b4;

        } else {

            p = (b7 / b4) * 2;
        }

        x1 = (long) (((p / Math.pow(2, 8)) * (p / Math.pow(2, 8))));

        x1 = (long) ((x1 * 3038) / Math.pow(2, 16));

        x2 = (long) ((-7357 * p) / Math.pow(2, 16));

        p = (long) (p + ((x1 + x2 + 3791) / Math.pow(2, 4)));

        // Every call that gets this far records the pressure with the current time in the shared
        // HealthDataCalculation instance.
        HealthDataCalculation.getInstance().addRawDataToList(new RawData(System.currentTimeMillis(), p));
        return p;
    }

}
