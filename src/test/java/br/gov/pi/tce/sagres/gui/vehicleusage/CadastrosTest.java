/*
 * Opens each cadastro screen from MainWindow's menu, fills it as a user would and checks both the
 * messages shown and the rows counted in the database. abrir starts the menu click with iniciar
 * and then waits for the screen. novo, preencher, salvar and fecharTela then act on that screen by
 * button text and field label. Teardown closes all windows and clears
 * VeiculoCadastroFrame.instance, because one test opens the vehicle register.
 */
package br.gov.pi.tce.sagres.gui.vehicleusage;

import static br.gov.pi.tce.sagres.Ambiente.botao;
import static br.gov.pi.tce.sagres.Ambiente.componentes;
import static br.gov.pi.tce.sagres.Ambiente.contar;
import static br.gov.pi.tce.sagres.Ambiente.esperar;
import static br.gov.pi.tce.sagres.Ambiente.iniciar;
import static br.gov.pi.tce.sagres.Ambiente.naEdt;
import static br.gov.pi.tce.sagres.Ambiente.responderOk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import br.gov.pi.tce.sagres.Ambiente;
import br.gov.pi.tce.sagres.gui.MainWindow;
import br.gov.pi.tce.sagres.utils.TelaCadastro;

import java.awt.Component;
import java.awt.Window;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** J8-J13: the cadastro screens over the model, as their menu items open them. */
public class CadastrosTest {

    private MainWindow janela;

    @Before
    public void entrar() throws Exception {
        janela = Ambiente.entrar();
    }

    @After
    public void fechar() throws Exception {
        Ambiente.fecharJanelas();
        // The vehicle register is held in a static field; without clearing it, a later test would
        // get the frame closed here.
        VeiculoCadastroFrame.instance = null;
    }

    private TelaCadastro<?> abrir(String item) throws Exception {
        iniciar(() -> {
            botao(janela.getJMenuBar(), item).doClick();
            return null;
        });
        // The screen is found by scanning the open windows, not from the click: it is the first
        // showing JDialog whose content pane is a TelaCadastro.
        return esperar(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane() instanceof TelaCadastro) {
                    return (TelaCadastro<?>) ((JDialog) w).getContentPane();
                }
            }
            return null;
        });
    }

    /** Novo, then each field given as label, value: text fields are typed, combos chosen by text. */
    private void novo(TelaCadastro<?> tela, String... rotulosEValores) throws Exception {
        naEdt(() -> {
            botao(tela, "Novo").doClick();
            return null;
        });
        preencher(tela, rotulosEValores);
    }

    private void preencher(TelaCadastro<?> tela, String... rotulosEValores) throws Exception {
        naEdt(() -> {
            List<Component> todos = componentes(tela, Component.class);
            // Arguments are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException
            // at the last label. A label that matches nothing leaves every field untouched.
            for (int i = 0; i < rotulosEValores.length; i += 2) {
                // Screens show labels with a trailing colon, so "CPF" matches a label reading
                // "CPF:".
                String rotulo = rotulosEValores[i] + ":";
                String valor = rotulosEValores[i + 1];
                for (int j = 0; j < todos.size(); j++) {
                    if (todos.get(j) instanceof JLabel && rotulo.equals(((JLabel) todos.get(j)).getText())) {
                        // The field is taken to be the component right after its label in the
                        // order componentes returns. Anything that is not a JTextField is cast to
                        // JComboBox.
                        Component campo = todos.get(j + 1);
                        if (campo instanceof JTextField) {
                            ((JTextField) campo).setText(valor);
                        } else {
                            JComboBox<?> combo = (JComboBox<?>) campo;
                            for (int k = 0; k < combo.getItemCount(); k++) {
                                // Matching is by substring and the loop does not stop, so the last
                                // matching item is selected. For example, "Agente" picks the last
                                // item that contains it.
                                if (String.valueOf(combo.getItemAt(k)).contains(valor)) {
                                    combo.setSelectedIndex(k);
                                }
                            }
                        }
                    }
                }
            }
            return null;
        });
    }

    /**
     * Returns the message that responderOk collects after Salvar; the tests expect null where the
     * save succeeds.
     */
    private static String salvar(TelaCadastro<?> tela) throws Exception {
        return responderOk(() -> {
            botao(tela, "Salvar").doClick();
            return null;
        });
    }

    private static void fecharTela(TelaCadastro<?> tela) throws Exception {
        naEdt(() -> {
            botao(tela, "Fechar").doClick();
            return null;
        });
    }

    @Test
    public void agentePoliticoThenGestorAreSaved() throws Exception {
        TelaCadastro<?> agentes = abrir("Agente Político");
        novo(agentes, "Nome", "João da Silva", "CPF", "12345678901", "Tipo", "Prefeito", "Unidade Gestora", "201001");
        assertNull(salvar(agentes));
        // The count also checks that the record got competência 1/2012 and the chosen type.
        assertEquals(1, contar("select count(a) from AgentePolitico a where a.cpf = '12345678901' and a.mesReferencia = 1"
                + " and a.anoReferencia = 2012 and a.tipoAgentePolitico.descricao = 'Prefeito'"));
        fecharTela(agentes);

        TelaCadastro<?> gestores = abrir("Gestor");
        // The Gestor screen is also exposed as CadastroGestor.instance. The wait at the end checks
        // that Fechar sets it back to null.
        assertEquals(gestores, CadastroGestor.instance);
        novo(gestores, "Agente político", "João da Silva");
        assertNull(salvar(gestores));
        assertEquals(1, contar("select count(g) from Gestor g where g.agentePolitico.cpf = '12345678901'"));
        fecharTela(gestores);
        esperar(() -> CadastroGestor.instance == null);
    }

    @Test
    public void unidadeOrcamentariaIsSavedOfferedToVehiclesAndItsNumberIsUnique() throws Exception {
        // Unit 00001 already exists, so 00002 is new. The second novo repeats 00002 and must be
        // refused as a duplicate, leaving one row.
        Ambiente.unidadeOrcamentaria("00001", "11111111111");
        TelaCadastro<?> unidades = abrir("Unidade Orçamentária");
        novo(unidades, "Número", "00002", "Descrição", "Secretaria de Saúde", "Gestor", "Agente 11111111111",
                "Tipo de ato jurídico", "Lei", "Unidade Gestora Adm.", "000001");
        assertNull(salvar(unidades));
        novo(unidades, "Número", "00002", "Descrição", "Outra", "Gestor", "Agente", "Tipo de ato jurídico", "Lei",
                "Unidade Gestora Adm.", "000001");
        assertEquals("Duplicação não permitida...: Atenção! Você está duplicando um registro já cadastrado.", salvar(unidades));
        fecharTela(unidades);
        assertEquals(1, contar("select count(u) from UnidadeOrcamentaria u where u.numeroUnidadeOrcamentaria = '00002'"));

        VeiculoCadastroFrame veiculos = VeiculoCadastroTest.abrirCadastro(janela);
        JComboBox<?> combo = Ambiente.campo(veiculos, "unidadeOrcamentariaCombo");
        // The vehicle register's combo must offer the unit saved here as "number - description" at
        // index 1.
        assertEquals("00002 - Secretaria de Saúde", String.valueOf(combo.getItemAt(1)));
    }

    @Test
    public void tecnicoWithAnInvalidEmailIsRefusedAndSavedOnceMended() throws Exception {
        TelaCadastro<?> tecnicos = abrir("Responsável Técnico");
        novo(tecnicos, "Nome", "Maria", "Empresa", "Contábil Ltda", "CRC", "PI-1234", "E-mail", "maria-sem-arroba",
                "Telefone", "32211234", "Município", "Teresina", "UF", "Piauí", "Tipo de técnico", "Contador",
                "Unidade Gestora", "201001");
        // The invalid e-mail is refused before anything is stored, as the zero count confirms.
        assertEquals("Dados incorretos: O email informado é inválido.", salvar(tecnicos));
        assertEquals(0, contar("select count(t) from TecnicoResponsavel t"));
        // Only the e-mail is changed on the same form. The next Salvar stores the record with the
        // UF chosen as Piauí saved under code PI.
        preencher(tecnicos, "E-mail", "maria@exemplo.com");
        assertNull(salvar(tecnicos));
        assertEquals(1, contar("select count(t) from TecnicoResponsavel t where t.email = 'maria@exemplo.com' and t.codigoUF.numero = 'PI'"));
    }

    @Test
    public void ordenadorForAUnidadeOrcamentariaIsSavedWithItsDates() throws Exception {
        Ambiente.unidadeOrcamentaria("00001", "11111111111");
        TelaCadastro<?> ordenadores = abrir("Ordenador");
        novo(ordenadores, "Agente político", "Agente 11111111111", "Unidade Gestora", "201001",
                "Unidade orçamentária", "00001", "Início", "01/01/2012");
        assertNull(salvar(ordenadores));
        // Início is typed as text; the query checks that it became 1 January 2012 and that no
        // final date was set.
        assertEquals(1, contar("select count(o) from Ordenador o where o.unidadeOrcamentaria.numeroUnidadeOrcamentaria = '00001'"
                + " and year(o.dataInicio) = 2012 and month(o.dataInicio) = 1 and day(o.dataInicio) = 1 and o.dataFinal is null"));
    }

    @Test
    public void anEditedUnidadeGestoraDescriptionAndYearShowAfterANewLogin() throws Exception {
        TelaCadastro<?> unidades = abrir("Unidade Gestora");
        // Fields are picked by position: row 0 of the first table is selected, then the second and
        // fourth text fields are edited.
        naEdt(() -> {
            componentes(unidades, javax.swing.JTable.class).get(0).setRowSelectionInterval(0, 0);
            componentes(unidades, JTextField.class).get(1).setText("Prefeitura de Exemplo");
            componentes(unidades, JTextField.class).get(3).setText("2023");
            return null;
        });
        assertNull(salvar(unidades));
        fecharTela(unidades);
        Ambiente.fecharJanelas();
        // After every window is closed, the login is repeated on the same database, so the new
        // main window's fields show values read back from it.
        MainWindow nova = Ambiente.entrarNoBancoAtual();
        assertEquals("Prefeitura de Exemplo", componentes(nova.getContentPane(), JTextField.class).get(1).getText());
        // The year is shown with the month as month/year, here 1/2023.
        assertEquals("1/2023", componentes(nova.getContentPane(), JTextField.class).get(3).getText());
    }
}
