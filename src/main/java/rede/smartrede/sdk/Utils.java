package rede.smartrede.sdk;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Classe que contém alguns métodos utilitários.
 */

class Utils {

    private static final int BUFFER_SIZE = 128;
    /**
     * A single Gson instance serves all calls, and Gson instances are thread-safe.
     */
    private static final Gson gson = new Gson();

    private Utils() {
    }

    /**
     * Comprime a <code>String jsonString</code> em um <code>byte[]</code>.<br>
     * Esse método utiliza {@link GZIPOutputStream}. <br>
     * <p>
     * Todas as operações que envolvem streaming possuem um {@link IOException} como potencial
     * throwable. É importante fazer o tratamento necessário. Esse método não lida com esses
     * throwables e os envia para instâncias superiores.
     *
     * @param jsonString A string jsonData não comprimida.
     * @return Um <code>byte[]</code> resultante da string compactada.
     * @throws IOException Se alguma operação de input/output falhar.
     */
    static byte[] compress(String jsonString) throws IOException {

        byte[] gzippedBytes;

        // The string length is only the starting capacity, and the buffer grows as needed.
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream(jsonString.length());
             GZIPOutputStream gzipOutputStream = new GZIPOutputStream(baos)) {

            // Uses the platform default charset, as decompress does. Both sides must agree, and on
            // Android the default is UTF-8.
            final byte[] jsonBytes = jsonString.getBytes();
            gzipOutputStream.write(jsonBytes);
            // finish() writes the gzip trailer before toByteArray. Without it the bytes are
            // incomplete and decompress fails.
            gzipOutputStream.finish();
            baos.flush();
            gzippedBytes = baos.toByteArray();
        }

        return gzippedBytes;
    }

    /**
     * Converte a <code>byte[] gzippedBytes</code> para uma String simples.<br>
     * Esse método utiliza {@link GZIPInputStream}. <br>
     * <p>
     * Todas as operações que envolvem streaming possuem um {@link IOException} como potencial
     * throwable. É importante fazer o tratamento necessário. Esse método não lida com esses
     * throwables e os envia para instâncias superiores.
     *
     * @param gzippedBytes Os bytes compactados.
     * @return Uma string representando o JSON não comprimido.
     * @throws IOException Se alguma operação de input/output falhar.
     */
    static String decompress(byte[] gzippedBytes) throws IOException {
        String jsonString = "";
        int readBytes;
        byte[] decompressedBytes;

        try (ByteArrayInputStream bais = new ByteArrayInputStream(gzippedBytes);
             GZIPInputStream gis = new GZIPInputStream(bais, BUFFER_SIZE)) {
            // the bytes are decoded only once so multi-byte characters are not split between reads
            final ByteArrayOutputStream jsonBytes = new ByteArrayOutputStream();
            decompressedBytes = new byte[BUFFER_SIZE];

            // Only readBytes of each chunk are copied, and -1 marks the end. Input that is not
            // gzip throws IOException when the stream is opened.
            while ((readBytes = gis.read(decompressedBytes)) != -1) {
                jsonBytes.write(decompressedBytes, 0, readBytes);
            }
            jsonString = new String(jsonBytes.toByteArray());
        }

        return jsonString;
    }

    static Gson getGsonObject() {
        return gson;
    }
}
