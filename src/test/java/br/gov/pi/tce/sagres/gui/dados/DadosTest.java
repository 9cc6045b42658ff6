/*
 * Exercises the Dados screens as their menu items open them: importing fixed-width text files,
 * exporting and re-importing into a fresh database, validating stored rows, backup and Derby
 * maintenance. Each test logs in on a new in-memory database, makes a temporary folder, and stores
 * unidade orçamentária 00009 with the agente político of CPF 11111111111. The imported unidades
 * name that CPF as their gestor. A screen is opened with iniciar and then found as the content
 * pane of a showing dialog. Its action runs through responderOk so any message pane is answered,
 * and its result text is read back on the Swing thread.
 */
package br.gov.pi.tce.sagres.gui.dados;

import static br.gov.pi.tce.sagres.Ambiente.botao;
import static br.gov.pi.tce.sagres.Ambiente.contar;
import static br.gov.pi.tce.sagres.Ambiente.esperar;
import static br.gov.pi.tce.sagres.Ambiente.iniciar;
import static br.gov.pi.tce.sagres.Ambiente.naEdt;
import static br.gov.pi.tce.sagres.Ambiente.responderOk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.gov.pi.tce.sagres.Ambiente;
import br.gov.pi.tce.sagres.gui.MainWindow;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** J14-J18: the Dados screens, as their menu items open them. */
public class DadosTest {

    private MainWindow janela;
    private Path pasta;

    @Before
    public void entrar() throws Exception {
        janela = Ambiente.entrar();
        // The folder receives both the input files and the export and backup output.
        pasta = Files.createTempDirectory("sagres");
        // Supplies the gestor with CPF 11111111111 that UO_1 and UO_2 point at in columns 62 to
        // 72.
        Ambiente.unidadeOrcamentaria("00009", "11111111111");
    }

    @After
    public void fechar() throws Exception {
        Ambiente.fecharJanelas();
    }

    /** A fixed-width line: pairs of 1-based start column and value. */
    static String linha(Object... colunasEValores) {
        // Example: linha(7, "123456789", 16, "1000", 26, "1500") writes the renavan at columns 7
        // to 15, "1000" at 16 to 19 and "1500" at 26 to 29, and returns those 29 characters with
        // columns 1 to 6 blank. Trailing spaces past the furthest value are cut off. A value
        // running past column 150 makes getChars throw, later pairs overwrite earlier ones where
        // they overlap, and an odd argument count throws.
        char[] linha = new char[150];
        Arrays.fill(linha, ' ');
        int fim = 0;
        for (int i = 0; i < colunasEValores.length; i += 2) {
            String valor = colunasEValores[i + 1].toString();
            int inicio = (Integer) colunasEValores[i] - 1;
            valor.getChars(0, valor.length(), linha, inicio);
            fim = Math.max(fim, inicio + valor.length());
        }
        return new String(linha, 0, fim);
    }

    private <T extends PainelDados> T abrir(String item, Class<T> tela) throws Exception {
        iniciar(() -> {
            botao(janela.getJMenuBar(), item).doClick();
            return null;
        });
        return esperar(() -> {
            for (Window w : Window.getWindows()) {
                // Each screen is a dialog's content pane, so the search matches on the pane's
                // class.
                if (w instanceof JDialog && w.isShowing() && tela.isInstance(((JDialog) w).getContentPane())) {
                    return tela.cast(((JDialog) w).getContentPane());
                }
            }
            return null;
        });
    }

    /** Runs the screen's action, answering any message, and returns what it shows as its result. */
    private static String executar(PainelDados tela, String caminho) throws Exception {
        // The path is set first because the action reads it when clicked.
        naEdt(() -> {
            tela.caminho.setText(caminho);
            return null;
        });
        responderOk(() -> {
            botao(tela, acao(tela)).doClick();
            return null;
        });
        return naEdt(() -> tela.resultado.getText());
    }

    private static String acao(PainelDados tela) {
        // Maps each screen class to its action button's text; any other screen falls through to
        // the maintenance button.
        return tela instanceof ImportacaoDados ? "Importar" : tela instanceof ExportacaoDadosTce ? "Gerar arquivos"
                : tela instanceof ValidacaoDados ? "Validar" : tela instanceof BackupBancoDados ? "Executar backup"
                : "Executar manutenção";
    }

    private String importar(String tipo, String... linhas) throws Exception {
        File arquivo = Files.createTempFile(pasta, "entrada", ".txt").toFile();
        // Written as UTF-8, one line each, so the accented descriptions arrive unchanged.
        Files.write(arquivo.toPath(), Arrays.asList(linhas), StandardCharsets.UTF_8);
        ImportacaoDados tela = abrir("Ler Arquivos Intermediários", ImportacaoDados.class);
        naEdt(() -> {
            // The record type is picked in the private combo, read by reflection.
            Ambiente.<javax.swing.JComboBox<String>>campo(tela, "tipoCombo").setSelectedItem(tipo);
            return null;
        });
        String resultado = executar(tela, arquivo.getPath());
        naEdt(() -> {
            // Disposing the dialog keeps the next abrir from finding this import screen still
            // showing.
            tela.dialog.dispose();
            return null;
        });
        return resultado;
    }

    /**
     * Columns: 7 UO number, 12 description, 62 gestor's CPF, 144 tipo de ato jurídico number, 145
     * unidade gestora adm number.
     */
    static final String UO_1 = linha(7, "00001", 12, "Secretaria de Saúde", 62, "11111111111", 144, "1", 145, "000001");
    static final String UO_2 = linha(7, "00002", 12, "Secretaria de Educação", 62, "11111111111", 144, "2", 145, "000001");
    /**
     * Column 112 holds the fuel type, "3", which the test expects to be Diesel; column 127 names
     * UO 00001, so UO_1 must be imported before this line.
     */
    static final String VEICULO = linha(7, "123456789", 16, "ABC1D23", 23, "2010", 27, "2011", 31, "Fiat Uno", 91, "Branca",
            111, "1", 112, "3", 113, "12345678000199", 127, "00001");
    /**
     * Renavan, then initial kilometers 1000 and final kilometers 1500.
     */
    static final String USO = linha(7, "123456789", 16, "1000", 26, "1500");

    @Test
    public void importedLinesAreStoredWithTheirLinksAndASecondImportRefusesEachByItsIdentifier() throws Exception {
        // The order matters: the vehicle refers to UO 00001, and the usage refers to the vehicle
        // by renavan.
        assertEquals("2 registro(s) importado(s).\n", importar("Unidade Orçamentária", UO_1, UO_2));
        assertEquals(1, contar("select count(u) from UnidadeOrcamentaria u where u.numeroUnidadeOrcamentaria = '00002'"
                + " and u.gestor.agentePolitico.cpf = '11111111111' and u.tipoAtoJuridico.numero = 2"
                + " and u.unidadeGestoraAdm.numeroUGAdm = '000001' and u.mesReferencia = 1 and u.anoReferencia = 2012"));
        assertEquals("1 registro(s) importado(s).\n", importar("Veículo", VEICULO));
        assertEquals(1, contar("select count(v) from Veiculo v where v.placa = 'ABC1D23' and v.anoFabricacao = '2010'"
                + " and v.tipoCombustivel.descricao = 'Diesel' and v.unidadeOrcamentaria.numeroUnidadeOrcamentaria = '00001'"));
        assertEquals("1 registro(s) importado(s).\n", importar("Utilização de Veículo", USO));

        // Repeating each import refuses every line, each with its own identifier and line number;
        // the texts are compared verbatim.
        assertEquals("0 registro(s) importado(s).\n"
                + "Linha 1 - Id: Número da U.O 00001: Registro já cadastrado.\n"
                + "Linha 2 - Id: Número da U.O 00002: Registro já cadastrado.\n", importar("Unidade Orçamentária", UO_1, UO_2));
        assertEquals("0 registro(s) importado(s).\nLinha 1 - Id: Número do reanavan 123456789: Registro já cadastrado.\n",
                importar("Utilização de Veículo", USO));
        assertEquals("0 registro(s) importado(s).\nLinha 1 - Id: Número do renavan 123456789: Registro já cadastrado.\n",
                importar("Veículo", VEICULO));
        // The same vehicle in the same month of the next year is a record of another competência.
        MainWindow.unidadeGestora.setAnoReferencia((short) 2013);
        assertEquals("1 registro(s) importado(s).\n", importar("Veículo", VEICULO));
        // Its usage goes on the vehicle of its own competência, beside the one of 2012.
        assertEquals("1 registro(s) importado(s).\n", importar("Utilização de Veículo", USO));
        assertEquals(1, contar("select count(u) from UtilizacaoVeiculo u where u.veiculo.anoReferencia = 2013"));
    }

    @Test
    public void badLinesAreRefusedWithTheirMessages() throws Exception {
        assertEquals("0 registro(s) importado(s).\n"
                + "Linha 1 - Id: Número do reanavan 123456789: O campo kilometragem final (colunas 26 a 35) não é um número: 15x0\n"
                + "Linha 2 - Id: Número do reanavan 999999999: 1O renavan é de preenchimento obrigatório.\n"
                + "Linha 3 -Linha do Arquivo [201001]: 1O renavan é de preenchimento obrigatório.; "
                + "O valor da kilometragem final é de preenchimento obrigatório.; "
                + "O valor da kilometragem inicial é de preenchimento obrigatório.\n",
                importar("Utilização de Veículo", linha(7, "123456789", 16, "1000", 26, "15x0"),
                        linha(7, "999999999", 16, "1000", 26, "1500"), "201001"));
    }

    @Test
    public void exportedFilesReadBackIntoAFreshDatabaseAsTheSameRecords() throws Exception {
        importar("Unidade Orçamentária", UO_1);
        importar("Veículo", VEICULO);
        importar("Utilização de Veículo", USO);
        ExportacaoDadosTce exportacao = abrir("Gerar Informações para o TCE", ExportacaoDadosTce.class);
        assertTrue(executar(exportacao, pasta.toString()).contains("Veiculo.txt: 1 registro(s)"));
        List<String> veiculos = Files.readAllLines(pasta.resolve("Veiculo.txt"));
        // The export fills columns 1 to 6 with the UG code 201001 and otherwise reproduces the
        // imported line.
        assertEquals(VEICULO.replaceFirst("^ {6}", "201001"), veiculos.get(0));
        // Windows are closed before logging in again, because entrar then opens a new database.
        Ambiente.fecharJanelas();

        // A fresh database with the agente político (and a gestor) the unidades point at.
        janela = Ambiente.entrar();
        // The fresh database needs the agente político with CPF 11111111111 and its gestor before
        // the exported unidades can be read back.
        Ambiente.unidadeOrcamentaria("00008", "11111111111");
        String[] arquivos = {"UnidadeOrcamentaria", "Veiculo", "UtilizacaoVeiculo"};
        String[] tipos = {"Unidade Orçamentária", "Veículo", "Utilização de Veículo"};
        for (int i = 0; i < 3; i++) {
            List<String> linhas = Files.readAllLines(pasta.resolve(arquivos[i] + ".txt"));
            // Each exported line must be accepted, so the imported count equals the file's line
            // count.
            assertEquals(linhas.size() + " registro(s) importado(s).\n", importar(tipos[i], linhas.toArray(new String[0])));
        }
        assertEquals(1, contar("select count(v) from Veiculo v where v.renavan = '123456789' and v.placa = 'ABC1D23'"
                + " and v.anoFabricacao = '2010' and v.anoModelo = '2011' and v.marcoModelo = 'Fiat Uno' and v.cor = 'Branca'"
                + " and v.tipoVeiculo.numero = '1' and v.tipoCombustivel.numero = '3' and v.cpfCnpj = '12345678000199'"
                + " and v.unidadeOrcamentaria.numeroUnidadeOrcamentaria = '00001'"));
        assertEquals(1, contar("select count(u) from UtilizacaoVeiculo u where u.veiculo.renavan = '123456789'"
                + " and u.kilometragemInicial = 1000 and u.kilometragemFinal = 1500"));
        assertEquals(1, contar("select count(u) from UnidadeOrcamentaria u where u.numeroUnidadeOrcamentaria = '00001'"
                + " and u.descricao = 'Secretaria de Saúde' and u.gestor.agentePolitico.cpf = '11111111111'"));
    }

    @Test
    public void validarListsARecordMadeInvalidThroughSql() throws Exception {
        importar("Unidade Orçamentária", UO_1);
        importar("Veículo", VEICULO); // valid, and first reached through its usage
        importar("Utilização de Veículo", USO);
        EntityManager em = MainWindow.entityManagerFactory.createEntityManager();
        em.getTransaction().begin();
        // Native SQL skips Bean Validation, so the number "123", which would be refused on
        // persist, reaches the table.
        em.createNativeQuery("UPDATE TCE.UNIDADEORCAMENTARIA SET NU_UNORCAMENTARIA = '123' WHERE NU_UNORCAMENTARIA = '00001'")
                .executeUpdate();
        em.getTransaction().commit();
        em.close();
        ValidacaoDados tela = abrir("Validar dados cadastrados", ValidacaoDados.class);
        // Only the altered unidade is listed; the vehicle and its usage still validate.
        assertEquals("UnidadeOrcamentaria [123 - Secretaria de Saúde]: "
                + "O número da unidade orçametária deve ter exatamente 5 caracteres.\n", executar(tela, ""));
    }

    @Test
    public void backupWritesACopyThatDerbyRestoresAndManutencaoReportsSuccess() throws Exception {
        importar("Unidade Orçamentária", UO_1);
        BackupBancoDados backup = abrir("Backup", BackupBancoDados.class);
        executar(backup, pasta.toString());
        // Removing the "jdbc:derby:memory:" prefix and everything from ';' leaves the database
        // name, which the backup uses as its folder under pasta.
        String nome = MainWindow.dbUrl.replaceAll("jdbc:derby:memory:|;.*", "");
        // createFrom builds a new in-memory database from the backup copy.
        try (Connection restaurada = DriverManager.getConnection("jdbc:derby:memory:restaurada;createFrom=" + pasta.resolve(nome));
                ResultSet linhas = restaurada.createStatement().executeQuery("SELECT COUNT(*) FROM TCE.UNIDADEORCAMENTARIA")) {
            linhas.next();
            // Two rows: 00009 stored by entrar and 00001 imported above.
            assertEquals(2, linhas.getInt(1));
        }
        naEdt(() -> {
            // Disposed so that abrir finds the maintenance screen rather than this one.
            backup.dialog.dispose();
            return null;
        });

        ManutencaoBanco manutencao = abrir("Manutenção (Derby)", ManutencaoBanco.class);
        // The pane's title and message come back as "title: message".
        assertEquals("Manutenção: Manutenção concluída com sucesso.", responderOk(() -> {
            botao(manutencao, "Executar manutenção").doClick();
            return null;
        }));
        assertTrue(manutencao.resultado.getText().contains("VEICULO"));
    }

    @Test
    public void backupAndManutencaoAreOnlyForTheEmbeddedDatabase() throws Exception {
        // A client URL with a new Configuracao built after the change makes both menu items answer
        // with a notice instead of opening their screens.
        System.setProperty("banco.url", "jdbc:derby://localhost:1527/sagres");
        br.gov.pi.tce.sagres.gui.LoginFrame.configuracaoBanco = new br.gov.pi.tce.sagres.utils.Configuracao();
        assertTrue(responderOk(() -> {
            botao(janela.getJMenuBar(), "Backup").doClick();
            return null;
        }).startsWith("Operação não disponível...: O Backup do banco de dados"));
        assertTrue(responderOk(() -> {
            botao(janela.getJMenuBar(), "Manutenção (Derby)").doClick();
            return null;
        }).startsWith("Operação não disponível...: A manutenção do banco de dados"));
    }
}
