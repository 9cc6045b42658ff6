package br.gov.pi.tce.sagres.utils;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Registra os erros das telas no arquivo erros-sagres.log da pasta do programa, com a data e a
 * Unidade Gestora, para consulta posterior.
 */
public class ErrorReporter {

    public static final String ARQUIVO = "erros-sagres.log";

    private final String unidadeGestora;

    public ErrorReporter(String ugDescription) {
        this.unidadeGestora = ugDescription;
    }

    public void registrar(String local, Throwable erro) {
        // Appends, never overwrites. The path is relative to the working directory.
        try (PrintWriter saida = new PrintWriter(new FileWriter(ARQUIVO, true))) {
            saida.println(new Date() + " - " + unidadeGestora + " - " + local);
            erro.printStackTrace(saida);
        } catch (IOException ex) {
            // A failure to write the log goes only to stderr, so reporting never throws back to
            // the screen.
            ex.printStackTrace();
        }
    }

    // O mesmo registro, sob o nome que o diálogo de utilização de veículos usa.
    public void report(String local, Throwable erro) {
        registrar(local, erro);
    }
}
