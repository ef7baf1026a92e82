package unnamed;

/** A converter from T to R that ConverterRegistry keeps by the classes it converts; no member of it is used. */
public interface Converter<T, R> {
}
