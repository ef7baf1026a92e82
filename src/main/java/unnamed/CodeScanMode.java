package unnamed;

/**
 * The modes choose which barcode kinds a scan should recognize.
 */
public enum CodeScanMode {

    ALL, // 扫描所有二维码、一维码
    ONE_DIMENSION, // 只扫描指定的一种一维码
    TWO_DIMENSION, // 只扫描指定的一种二维码
    ONLY_QR_CODE, // 只识别二维码
    ONLY_CODE_128, // 只识别CODE_128一维码
    ONLY_EAN_13, // 只识别EAN_13一维码

    HIGH_FREQUENCY, // 以识别速度优先
    CUSTOM; // 指定需要扫描的码类型(1/2维码)

}
