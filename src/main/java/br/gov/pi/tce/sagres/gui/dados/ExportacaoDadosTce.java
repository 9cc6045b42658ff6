package br.gov.pi.tce.sagres.gui.dados;

import br.gov.pi.tce.sagres.annotation.EntityFieldSource;
import br.gov.pi.tce.sagres.annotation.FieldDescription;
import br.gov.pi.tce.sagres.annotation.FieldTypeSpec;
import br.gov.pi.tce.sagres.gui.MainWindow;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.jdesktop.beansbinding.BeanProperty;

/**
 * Geração dos arquivos para o TCE: os registros da competência, um arquivo por tipo na pasta
 * escolhida, cada campo nas suas colunas, no mesmo leiaute que a leitura dos arquivos
 * intermediários lê. As colunas 1 a 6 levam o código da Unidade Gestora.
 */
public class ExportacaoDadosTce extends PainelDados {

    /**
     * Points at the open panel and is cleared when its dialog closes.
     */
    public static ExportacaoDadosTce instance = null;

    private final MainWindow mainWindow;

    public ExportacaoDadosTce(JDialog dialog, MainWindow mainWindow) {
        super(dialog, "Gerar arquivos");
        this.mainWindow = mainWindow;
        escolherCaminho("Pasta:", JFileChooser.DIRECTORIES_ONLY);
        instance = this;
        aoFechar(() -> instance = null);
    }

    @Override
    protected void executar() throws Exception {
        // A competência mostrada na janela principal, "mes/ano".
        String[] competencia = mainWindow.getCompetencia().getText().split("/");
        Path pasta = Paths.get(caminho.getText());
        StringBuilder gerados = new StringBuilder();
        EntityManager em = MainWindow.entityManagerFactory.createEntityManager();
        try {
            for (Class<?> tipo : ImportacaoDados.TIPOS.values()) {
                List<String> linhas = new ArrayList<String>();
                for (Object registro : registrosDaCompetencia(em, tipo.getSimpleName(),
                        Short.valueOf(competencia[0]), Short.valueOf(competencia[1]))) {
                    // Transient fields are filled before the line is written, since escrever reads
                    // every declared field.
                    tipo.getMethod("inicializaTransientes").invoke(registro);
                    linhas.add(escrever(registro, MainWindow.unidadeGestora.getCodigoUG()));
                }
                Path arquivo = pasta.resolve(tipo.getSimpleName() + ".txt");
                // Written even with no records, leaving an empty file; an existing file of the
                // same name is overwritten.
                Files.write(arquivo, linhas, StandardCharsets.UTF_8);
                gerados.append(arquivo).append(": ").append(linhas.size()).append(" registro(s)\n");
            }
        } finally {
            em.close();
        }
        resultado.setText(gerados.toString());
    }

    /** A linha do registro: cada campo anotado nas suas colunas; o das tabelas internas, pelo número. */
    static String escrever(Object registro, String codigoUG) throws IllegalAccessException {
        StringBuilder linha = new StringBuilder();
        colocar(linha, 1, 6, codigoUG);
        // Positions are absolute, so the order of the fields does not matter; unannotated fields
        // are skipped.
        for (Field campo : registro.getClass().getDeclaredFields()) {
            campo.setAccessible(true);
            FieldDescription descricao = campo.getAnnotation(FieldDescription.class);
            EntityFieldSource origem = campo.getAnnotation(EntityFieldSource.class);
            FieldTypeSpec tabela = campo.getAnnotation(FieldTypeSpec.class);
            Object valor = campo.get(registro);
            if (descricao != null) {
                colocar(linha, descricao.start(), descricao.end(), valor);
            } else if (origem != null) {
                colocar(linha, origem.start(), origem.end(), valor);
            } else if (tabela != null && valor != null) {
                // The reverse of ler: the row of the internal table is written as its numero.
                colocar(linha, tabela.start(), tabela.end(), BeanProperty.create("numero").getValue(valor));
            }
        }
        return linha.toString();
    }

    // Estende a linha até a coluna fim e escreve o valor (se houver) alinhado à esquerda, cortado na largura.
    private static void colocar(StringBuilder linha, int inicio, int fim, Object valor) {
        // Example: columns 7 to 10 with "ABCDEF" grow the line to 10 characters and put "ABCD" in
        // positions 7 to 10. A null value leaves blanks, so later columns stay in place.
        while (linha.length() < fim) {
            linha.append(' ');
        }
        if (valor != null) {
            String texto = valor.toString();
            texto = texto.substring(0, Math.min(texto.length(), fim - inicio + 1));
            linha.replace(inicio - 1, inicio - 1 + texto.length(), texto);
        }
    }
}
