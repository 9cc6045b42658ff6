/*
 * Drives the vehicle register window through its Swing components and checks what the user sees
 * against what the database holds. Each test logs in, creates budget unit "00001" and opens the
 * frame from the "Veículos" menu item. Clicks and reads go through naEdt, answers to dialogs go
 * through responderOk or responder, and stored rows are counted with contar queries. The @After
 * step closes every window and clears the static VeiculoCadastroFrame.instance, so the next menu
 * click builds a new frame. The static helpers below let a test open, fill, save and click in one
 * call.
 */
package br.gov.pi.tce.sagres.gui.vehicleusage;

import static br.gov.pi.tce.sagres.Ambiente.botao;
import static br.gov.pi.tce.sagres.Ambiente.campo;
import static br.gov.pi.tce.sagres.Ambiente.contar;
import static br.gov.pi.tce.sagres.Ambiente.entrar;
import static br.gov.pi.tce.sagres.Ambiente.naEdt;
import static br.gov.pi.tce.sagres.Ambiente.responderOk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.gov.pi.tce.sagres.Ambiente;
import br.gov.pi.tce.sagres.entity.UnidadeGestora;
import br.gov.pi.tce.sagres.entity.UtilizacaoVeiculo;
import br.gov.pi.tce.sagres.entity.Veiculo;
import br.gov.pi.tce.sagres.gui.MainWindow;
import br.gov.pi.tce.sagres.service.VeiculoService;

import br.gov.pi.tce.sagres.utils.ErrorReporter;

import java.awt.event.WindowEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXHyperlink;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** J6: the vehicle register as Informes > Veículos opens it. */
public class VeiculoCadastroTest {

    /**
     * Main window from the login in abrir; tests reopen the register from it.
     */
    private MainWindow janela;
    /**
     * Register under test; tests that close and reopen the frame reassign it.
     */
    private VeiculoCadastroFrame tela;

    @Before
    public void abrir() throws Exception {
        // The unit is created after login but before the frame opens; a later test shows that a
        // unit added afterwards only appears in the combo once the frame is rebuilt.
        janela = entrar();
        Ambiente.unidadeOrcamentaria("00001", "11111111111");
        tela = abrirCadastro(janela);
    }

    @After
    public void fechar() throws Exception {
        Ambiente.fecharJanelas();
        // Cleared here as well as by the frame's own closing, so an instance left by a failing
        // test is never handed to the next abrirCadastro.
        VeiculoCadastroFrame.instance = null;
    }

    /**
     * Clicks the menu item and returns whatever the click stored in VeiculoCadastroFrame.instance,
     * which is null if the click stored no frame.
     */
    static VeiculoCadastroFrame abrirCadastro(MainWindow janela) throws Exception {
        return naEdt(() -> {
            botao(janela.getJMenuBar(), "Veículos").doClick();
            return VeiculoCadastroFrame.instance;
        });
    }

    /** Novo, then the fields a user fills; placa may be left empty. */
    static void preencherNovo(VeiculoCadastroFrame tela, String renavan, String placa) throws Exception {
        // The button is looked up by the label text "Novo - " exactly as written.
        naEdt(() -> clicar(tela, "Novo - "));
        preencher(tela, renavan, placa);
    }

    /** The fields of the selected vehicle. */
    static void preencher(VeiculoCadastroFrame tela, String renavan, String placa) throws Exception {
        // Only renavan and placa vary per call; the other fields get fixed values. Each combo is
        // set to index 0, which is unit 00001 while that is the only unit.
        naEdt(() -> {
            ((JTextField) campo(tela, "renavanField")).setText(renavan);
            ((JTextField) campo(tela, "placaField")).setText(placa);
            ((JTextField) campo(tela, "anoFabricacaoField")).setText("2010");
            ((JTextField) campo(tela, "anoModeloField")).setText("2011");
            ((JTextField) campo(tela, "marcaModeloField")).setText("Fiat Uno");
            ((JTextField) campo(tela, "corField")).setText("Branca");
            ((JTextField) campo(tela, "cpfField")).setText("12345678000199");
            // Combos are looked up by component name, so a renamed component breaks every test
            // that fills the form.
            for (String combo : new String[] {"tipoVeiculoCombo", "tipoCombustivelCombo", "unidadeOrcamentariaCombo"}) {
                ((JComboBox<?>) campo(tela, combo)).setSelectedIndex(0);
            }
            return null;
        });
    }

    /**
     * The assertion expects null from responderOk, so a Salvar that raises any dialog fails here.
     */
    static void salvarNovo(VeiculoCadastroFrame tela, String renavan) throws Exception {
        preencherNovo(tela, renavan, "ABC1234");
        assertNull(responderOk(() -> clicar(tela, "Salvar")));
    }

    /**
     * Returns null so it can serve as the body of a value-returning lambda for naEdt or
     * responderOk.
     */
    static Object clicar(VeiculoCadastroFrame tela, String botao) {
        botao(tela, botao).doClick();
        return null;
    }

    /**
     * Counts the rows the table model reports, including rows added or removed but not yet saved.
     */
    int linhas() throws Exception {
        return naEdt(() -> ((JTable) campo(tela, "veiculosTable")).getRowCount());
    }

    @Test
    public void novoFilledAndSavedIsListedAndStoredWithTheCompetencia() throws Exception {
        salvarNovo(tela, "123456789");
        assertEquals("Transação concluída com sucesso.", ((JTextField) campo(tela, "mensagemField")).getText());
        // The form fills no month or year field, so the 1/2012 checked here does not come from the
        // form fields.
        assertEquals(1, contar("select count(v) from Veiculo v where v.renavan = '123456789' and v.placa = 'ABC1234'"
                + " and v.mesReferencia = 1 and v.anoReferencia = 2012 and v.unidadeOrcamentaria.numeroUnidadeOrcamentaria = '00001'"));
        naEdt(() -> clicar(tela, "Atualizar"));
        assertEquals(1, linhas());

        // After a restart (a new login on the same database) the vehicle is still listed.
        Ambiente.fecharJanelas();
        VeiculoCadastroFrame.instance = null;
        // entrarNoBancoAtual logs in again on the same database, so the row count checks
        // persistence rather than the old table model.
        tela = abrirCadastro(Ambiente.entrarNoBancoAtual());
        assertEquals(1, linhas());
        // The combo shows the stored unit of the listed vehicle, written as number, " - " and
        // name.
        assertEquals("00001 - Unidade 00001", naEdt(() -> ((JComboBox<?>) campo(tela, "unidadeOrcamentariaCombo")).getSelectedItem().toString()));
    }

    @Test
    public void selectingAStoredVehicleShowsItsUnidadeOrcamentaria() throws Exception {
        Ambiente.unidadeOrcamentaria("00002", "22222222222");
        // The frame is closed and reopened so its combo is rebuilt with the new unit 00002 at
        // index 1, which the assertion at the end confirms.
        naEdt(() -> clicar(tela, "Fechar"));
        tela = abrirCadastro(janela);
        preencherNovo(tela, "123456789", "ABC1234");
        naEdt(() -> {
            ((JComboBox<?>) campo(tela, "unidadeOrcamentariaCombo")).setSelectedIndex(1);
            return clicar(tela, "Salvar");
        });
        assertEquals(1, contar("select count(v) from Veiculo v where v.unidadeOrcamentaria.numeroUnidadeOrcamentaria = '00002'"));
        naEdt(() -> clicar(tela, "Fechar"));
        tela = abrirCadastro(janela);
        // Selecting row 0 loads the stored vehicle into the form, so the combo must move from its
        // first entry to the vehicle's own unit.
        String unidade = naEdt(() -> {
            ((JTable) campo(tela, "veiculosTable")).setRowSelectionInterval(0, 0);
            return ((JComboBox<?>) campo(tela, "unidadeOrcamentariaCombo")).getSelectedItem().toString();
        });
        assertEquals("00002 - Unidade 00002", unidade);
    }

    @Test
    public void novoSelectsItsOwnRowInASortedTableAndIsSavedWhenAnotherRowIsSelected() throws Exception {
        salvarNovo(tela, "222222222");
        salvarNovo(tela, "111111111");
        String renavan = naEdt(() -> {
            JTable tabela = campo(tela, "veiculosTable");
            // Toggles the sort on column 0 before Novo, so the new row must be found through the
            // sorter rather than by model position.
            tabela.getRowSorter().toggleSortOrder(0);
            clicar(tela, "Novo - ");
            return ((JTextField) campo(tela, "renavanField")).getText();
        });
        // An empty renavan shows that the form switched to the new, blank row.
        assertEquals("", renavan);
        preencher(tela, "333333333", "ABC1234");
        naEdt(() -> {
            JTable tabela = campo(tela, "veiculosTable");
            // Model row 0 is an already saved vehicle, translated to its position in the sorted
            // view so that selection moves away from the unsaved row.
            int outra = tabela.convertRowIndexToView(0);
            tabela.setRowSelectionInterval(outra, outra);
            return null;
        });
        assertEquals("Alterações não salvas: As alterações não salvas serão perdidas. Deseja continuar?",
                Ambiente.responder(() -> clicar(tela, "Atualizar"), JOptionPane.NO_OPTION));
        assertEquals(3, linhas());
        naEdt(() -> clicar(tela, "Salvar"));
        assertEquals(1, contar("select count(v) from Veiculo v where v.renavan = '333333333'"));
    }

    @Test
    public void theUsageNovoLinkWithoutASelectedVehicleAsksForOne() throws Exception {
        assertEquals("Veículo não selecionado...: Atenção! Selecione um elemento na lista ", responderOk(() -> {
            ((JXHyperlink) campo(tela, "novoLink")).doClick();
            return null;
        }));
    }

    @Test
    public void theFormIsBuiltWithoutAUnidadeGestora() throws Exception {
        // MainWindow.unidadeGestora is static and shared by all tests, so it is restored in
        // finally even when the assertion fails.
        UnidadeGestora ug = MainWindow.unidadeGestora;
        MainWindow.unidadeGestora = null;
        try {
            // Built directly with a bare JFrame instead of the menu; with no Unidade Gestora the
            // table is expected to load with 0 rows.
            assertEquals(0, (int) naEdt(() -> ((JTable) campo(new VeiculoCadastroFrame(new JFrame()), "veiculosTable")).getRowCount()));
        } finally {
            MainWindow.unidadeGestora = ug;
        }
    }

    @Test
    public void aRequiredFieldLeftEmptyIsRefusedWithItsMessageAndNothingIsSaved() throws Exception {
        preencherNovo(tela, "123456789", "");
        ((JTextField) campo(tela, "placaField")).setText(null);
        // Dialog text is title, ": ", message; an empty placa must block the save, so the count
        // below stays 0.
        assertEquals("Dados incorretos: A placa deve ser informado.", responderOk(() -> clicar(tela, "Salvar")));
        assertEquals(0, contar("select count(v) from Veiculo v"));
    }

    @Test
    public void removerThenSalvarDeletesAndRemoverThenAtualizarBringsItBack() throws Exception {
        salvarNovo(tela, "111111111");
        salvarNovo(tela, "222222222");
        naEdt(() -> {
            ((JTable) campo(tela, "veiculosTable")).setRowSelectionInterval(0, 0);
            // Remover only drops the row from the table; the database still holds both vehicles
            // until Salvar.
            return clicar(tela, "Remover");
        });
        assertEquals(1, linhas());
        // The answer is NO, so the removal is kept and the list still shows 1 row.
        Ambiente.responder(() -> clicar(tela, "Atualizar"), JOptionPane.NO_OPTION);
        assertEquals(1, linhas());
        assertEquals("Alterações não salvas: As alterações não salvas serão perdidas. Deseja continuar?",
                Ambiente.responder(() -> clicar(tela, "Atualizar"), JOptionPane.YES_OPTION));
        assertEquals(2, linhas());
        assertEquals(2, contar("select count(v) from Veiculo v"));

        naEdt(() -> {
            ((JTable) campo(tela, "veiculosTable")).setRowSelectionInterval(0, 0);
            return clicar(tela, "Remover");
        });
        // After Remover, a Salvar with no dialog deletes the vehicle from the database.
        assertNull(responderOk(() -> clicar(tela, "Salvar")));
        assertEquals(1, contar("select count(v) from Veiculo v"));
        assertEquals(1, linhas());
    }

    @Test
    public void aConstraintViolationOnSalvarShowsTheDuplicateWarningAndKeepsTheRow() throws Exception {
        salvarNovo(tela, "123456789");
        // A usage row is stored through a separate EntityManager pointing at the only vehicle, so
        // getSingleResult finds exactly one, and deleting that vehicle later breaks a database
        // constraint.
        EntityManager em = MainWindow.entityManagerFactory.createEntityManager();
        em.getTransaction().begin();
        UtilizacaoVeiculo uso = new UtilizacaoVeiculo();
        uso.setVeiculo(em.createQuery("select v from Veiculo v", Veiculo.class).getSingleResult());
        uso.setKilometragemInicial(1L);
        uso.setKilometragemFinal(2L);
        uso.setMesReferencia((short) 1);
        uso.setAnoReferencia((short) 2012);
        em.persist(uso);
        em.getTransaction().commit();
        em.close();

        naEdt(() -> {
            ((JTable) campo(tela, "veiculosTable")).setRowSelectionInterval(0, 0);
            return clicar(tela, "Remover");
        });
        Path erros = Paths.get(ErrorReporter.ARQUIVO);
        // The file size before the save marks where new text starts; a missing file counts as 0,
        // so the whole file is read.
        long antes = Files.exists(erros) ? Files.size(erros) : 0;
        assertEquals("Duplicação não permitida...: Atenção! Você está duplicando um registro já cadastrado.",
                responderOk(() -> clicar(tela, "Salvar")));
        // The failed delete leaves the vehicle both stored and listed.
        assertEquals(1, contar("select count(v) from Veiculo v"));
        assertEquals(1, linhas());
        // The error is recorded, with the Unidade Gestora, where the user can read it.
        String registro = new String(Files.readAllBytes(erros), StandardCharsets.UTF_8).substring((int) antes);
        // The entry must name the Unidade Gestora, the frame class and its save method.
        assertTrue(registro.contains(" - Prefeitura Municipal Exemplo - " + VeiculoCadastroFrame.class.getName()
                + " - metodo jBtSalvarActionPerformed"));
        assertTrue(registro.contains("ConstraintViolationException"));
    }

    @Test
    public void aRenavanRepeatedInTheNextRowIsShownOnce() throws Exception {
        salvarNovo(tela, "123456789");
        // The same renavan saved twice puts equal values in column 0 of rows 0 and 1.
        salvarNovo(tela, "123456789");
        String segunda = naEdt(() -> {
            JTable tabela = campo(tela, "veiculosTable");
            // Asks the table's renderer for row 1, column 0; an empty label text means a value
            // equal to the row above is blanked.
            return ((JLabel) tabela.prepareRenderer(tabela.getCellRenderer(1, 0), 1, 0)).getText();
        });
        assertEquals("", segunda);
    }

    @Test
    public void fecharClosesTheWindowAndALaterMenuClickBuildsANewOne() throws Exception {
        naEdt(() -> clicar(tela, "Fechar"));
        assertNull(VeiculoCadastroFrame.instance);
        VeiculoCadastroFrame outra = abrirCadastro(janela);
        // A fresh frame, not the closed one, must be built and showing.
        assertEquals(true, outra != tela && outra.getFrame().isShowing());

        // The window's X: MainWindow.clearEntity frees the instance; the entity manager is closed.
        naEdt(() -> {
            // Sends the same event as the window's close button rather than clicking Fechar.
            outra.getFrame().dispatchEvent(new WindowEvent(outra.getFrame(), WindowEvent.WINDOW_CLOSING));
            return null;
        });
        assertNull(VeiculoCadastroFrame.instance);
        VeiculoService service = campo(outra, "veiculoService");
        // esperar is given the condition that the service's EntityManager is no longer open; the
        // service is read from the frame's field.
        Ambiente.esperar(() -> !service.getEntityManager().isOpen());
    }
}
