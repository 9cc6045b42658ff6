package br.gov.pi.tce.sagres.utilssagres;

import br.gov.pi.tce.sagres.utils.Configuracao;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Lê a versão publicada do endereço da configuração versao.url.
 */
public class VerificaNovaVersaoSagres {

    /**
     * A versão publicada sem o ano e sem pontos (a primeira linha "1.04" dá "104"), ou null quando
     * o endereço não responde. Um endereço vazio ou malformado lança MalformedURLException.
     */
    public static String getVersaoAtualizada() throws MalformedURLException {
        // An empty or malformed address throws here, before any connection is tried.
        URL url = new URL(new Configuracao().get("versao.url"));
        try (BufferedReader leitor = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
            String linha = leitor.readLine();
            // Only the first line is read; an empty file gives null, and surrounding spaces are
            // trimmed so " 1.04 " still gives "104".
            return linha == null ? null : linha.trim().replace(".", "");
        } catch (IOException ex) {
            // A missing file or unreachable address counts as no published version, not as an
            // error.
            return null;
        }
    }
}
