/*
 * Exercises VehicleUsageDialog as it is opened from the links of VeiculoCadastroFrame. The tests
 * check its fields and messages, the usage table under the vehicle and the rows stored. Setup logs
 * in, creates a unidade orçamentária and saves a vehicle with renavan 123456789 through
 * VeiculoCadastroTest, then selects it. Components are reached by field name through campo, and
 * the open dialog through the static VehicleUsageDialog.current. Teardown also restores month 1 on
 * the shared unidade gestora, because one test moves it to month 2.
 */
package br.gov.pi.tce.sagres.gui.vehicleusage;

import static br.gov.pi.tce.sagres.Ambiente.campo;
import static br.gov.pi.tce.sagres.Ambiente.contar;
import static br.gov.pi.tce.sagres.Ambiente.esperar;
import static br.gov.pi.tce.sagres.Ambiente.iniciar;
import static br.gov.pi.tce.sagres.Ambiente.naEdt;
import static br.gov.pi.tce.sagres.Ambiente.responderOk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import br.gov.pi.tce.sagres.Ambiente;
import br.gov.pi.tce.sagres.entity.UtilizacaoVeiculo;
import br.gov.pi.tce.sagres.gui.MainWindow;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXHyperlink;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** J7: the usage dialog, opened from the vehicle register's links. */
public class VehicleUsageDialogTest {

    private VeiculoCadastroFrame tela;

    @Before
    public void abrir() throws Exception {
        MainWindow janela = Ambiente.entrar();
        Ambiente.unidadeOrcamentaria("00001", "11111111111");
        tela = VeiculoCadastroTest.abrirCadastro(janela);
        VeiculoCadastroTest.salvarNovo(tela, "123456789");
        // The vehicle row must be selected before a link is clicked; fecharDialogo selects it
        // again after each dialog closes.
        selecionarVeiculo();
    }

    @After
    public void fechar() throws Exception {
        Ambiente.fecharJanelas();
        VeiculoCadastroFrame.instance = null;
        MainWindow.unidadeGestora.setMesReferencia((short) 1);
    }

    private void selecionarVeiculo() throws Exception {
        naEdt(() -> {
            ((JTable) campo(tela, "veiculosTable")).setRowSelectionInterval(0, 0);
            return null;
        });
    }

    /** Clicks a link of the frame and returns the usage dialog it opens. */
    private VehicleUsageDialog abrirDialogo(String link) throws Exception {
        // The link is clicked through iniciar. The dialog is taken from VehicleUsageDialog.current
        // once it is set and showing.
        iniciar(() -> {
            ((JXHyperlink) campo(tela, link)).doClick();
            return null;
        });
        return esperar(() -> VehicleUsageDialog.current != null && VehicleUsageDialog.current.isShowing()
                ? VehicleUsageDialog.current : null);
    }

    /**
     * Returns null so it can be the value of the naEdt and responderOk lambdas.
     */
    private static Object clicar(VehicleUsageDialog dialogo, String botao) throws Exception {
        ((JButton) campo(dialogo, botao)).doClick();
        return null;
    }

    private static JTextField texto(VehicleUsageDialog dialogo, String nome) throws Exception {
        return campo(dialogo, nome);
    }

    private void fecharDialogo(VehicleUsageDialog dialogo) throws Exception {
        naEdt(() -> clicar(dialogo, "closeButton"));
        esperar(() -> !dialogo.isShowing());
        // Closing the dialog is followed by a new selection of row 0, so the next link finds the
        // vehicle selected.
        selecionarVeiculo();
    }

    private Object usoNaTabela(int coluna) throws Exception {
        // Reads row 0 of the usage table. As the first test shows, columns 0 to 2 hold the month
        // as a short and the initial and final km as longs.
        return naEdt(() -> ((JTable) campo(tela, "utilizacaoTable")).getValueAt(0, coluna));
    }

    /**
     * Opens the Novo link, presses newButton and types both km values without saving; the caller
     * decides how Save is answered.
     */
    private VehicleUsageDialog registrarUso(String inicial, String finalKm) throws Exception {
        VehicleUsageDialog dialogo = abrirDialogo("novoLink");
        naEdt(() -> {
            clicar(dialogo, "newButton");
            texto(dialogo, "initialKmField").setText(inicial);
            texto(dialogo, "finalKmField").setText(finalKm);
            return null;
        });
        return dialogo;
    }

    @Test
    public void novoKmSalvarFecharShowsTheUsageUnderTheVehicle() throws Exception {
        VehicleUsageDialog dialogo = registrarUso("1000", "1500");
        assertEquals("Fiat Uno", texto(dialogo, "modelField").getText());
        // responderOk must find no message after Save; the success text appears in messageField
        // instead.
        assertNull(responderOk(() -> clicar(dialogo, "saveButton")));
        assertEquals("Transação concluída com sucesso.", texto(dialogo, "messageField").getText());
        fecharDialogo(dialogo);
        assertEquals((short) 1, usoNaTabela(0));
        assertEquals(1000L, usoNaTabela(1));
        assertEquals(1500L, usoNaTabela(2));
        // The stored usage takes competência 1/2012 from the shared unidade gestora.
        assertEquals(1, contar("select count(u) from UtilizacaoVeiculo u where u.veiculo.renavan = '123456789'"
                + " and u.mesReferencia = 1 and u.anoReferencia = 2012"));
    }

    @Test
    public void novoAfterOpeningWithoutAUsageBindsTheFieldsToTheNewOneOnly() throws Exception {
        VehicleUsageDialog dialogo = abrirDialogo("novoLink");
        // The usage object held before newButton. After the click, the field must hold a different
        // object with the typed km, while this one stays empty.
        UtilizacaoVeiculo emBranco = campo(dialogo, "usage");
        naEdt(() -> {
            clicar(dialogo, "newButton");
            texto(dialogo, "initialKmField").setText("1000");
            return null;
        });
        assertNull(emBranco.getKilometragemInicial());
        assertEquals(1000L, (long) ((UtilizacaoVeiculo) campo(dialogo, "usage")).getKilometragemInicial());
    }

    @Test
    public void editarOfTheCurrentMonthLocksKmInicialAndSavesKmFinal() throws Exception {
        VehicleUsageDialog novo = registrarUso("1000", "1500");
        responderOk(() -> clicar(novo, "saveButton"));
        fecharDialogo(novo);
        naEdt(() -> {
            ((JTable) campo(tela, "utilizacaoTable")).setRowSelectionInterval(0, 0);
            return null;
        });
        VehicleUsageDialog dialogo = abrirDialogo("editarLink");
        // Editing a usage of the current month disables the initial km, which keeps 1000, while
        // the final km can still change.
        assertFalse(texto(dialogo, "initialKmField").isEnabled());
        assertEquals("1000", texto(dialogo, "initialKmField").getText());
        naEdt(() -> {
            texto(dialogo, "finalKmField").setText("1800");
            return clicar(dialogo, "saveButton");
        });
        fecharDialogo(dialogo);
        assertEquals(1800L, usoNaTabela(2));
    }

    @Test
    public void editarOfAnotherMonthIsRefused() throws Exception {
        VehicleUsageDialog novo = registrarUso("1000", "1500");
        responderOk(() -> clicar(novo, "saveButton"));
        fecharDialogo(novo);
        // Moves the shared unit to month 2, so the January usage lies outside the current
        // competência; teardown sets month 1 again.
        MainWindow.unidadeGestora.setMesReferencia((short) 2);
        assertEquals("Alteração nao permitida...: Atenção! Não é permitido alterar um registro fora da compentencia atual ",
                responderOk(() -> {
                    ((JTable) campo(tela, "utilizacaoTable")).setRowSelectionInterval(0, 0);
                    ((JXHyperlink) campo(tela, "editarLink")).doClick();
                    return null;
                }));
        // The refusal opens no usage dialog, so current stays null.
        assertNull(VehicleUsageDialog.current);
    }

    @Test
    public void removerSalvarDeletesTheUsage() throws Exception {
        VehicleUsageDialog novo = registrarUso("1000", "1500");
        responderOk(() -> clicar(novo, "saveButton"));
        // Remove only marks the usage; the row is deleted by the next Save, as the message says.
        naEdt(() -> clicar(novo, "removeButton"));
        assertEquals("Clique em 'Salvar' para efetivar a Exclusão.", texto(novo, "messageField").getText());
        naEdt(() -> clicar(novo, "saveButton"));
        fecharDialogo(novo);
        assertEquals(0, contar("select count(u) from UtilizacaoVeiculo u"));
        assertEquals(0, (int) naEdt(() -> ((JTable) campo(tela, "utilizacaoTable")).getRowCount()));
    }

    @Test
    public void emptyKmIsRefusedAndASecondUsageInTheMonthIsADuplicate() throws Exception {
        // An empty initial km is refused. The same dialog is then given 1000 and saved.
        VehicleUsageDialog dialogo = registrarUso("", "1500");
        assertEquals("Dados incorretos: O valor da kilometragem inicial é de preenchimento obrigatório.",
                responderOk(() -> clicar(dialogo, "saveButton")));
        naEdt(() -> {
            texto(dialogo, "initialKmField").setText("1000");
            return clicar(dialogo, "saveButton");
        });
        fecharDialogo(dialogo);

        // A second usage of the same vehicle in month 1 is a duplicate, even with different km
        // values.
        VehicleUsageDialog segundo = registrarUso("2000", "2500");
        assertEquals("Duplicação não permitida...: Atenção! Você está duplicando um registro já cadastrado.",
                responderOk(() -> clicar(segundo, "saveButton")));
        // Closing after the refused save shows a question, answered with YES here. The count shows
        // the duplicate was not stored.
        Ambiente.responder(() -> clicar(segundo, "closeButton"), javax.swing.JOptionPane.YES_OPTION);
        assertEquals(1, contar("select count(u) from UtilizacaoVeiculo u"));
    }
}
