/*
 * Drives the program's start through its real Swing windows: login on a fresh in-memory database,
 * switching user, the check of the published version, the site button, and the menu items that
 * open placeholder windows. Logging in through Ambiente leaves the factory and unidade gestora in
 * MainWindow's static fields. The version test uses those statics directly instead of logging in.
 * After each test, versao.url is cleared and every window disposed, so no window or version
 * address reaches the next test.
 */
package br.gov.pi.tce.sagres.gui;

import static br.gov.pi.tce.sagres.Ambiente.botao;
import static br.gov.pi.tce.sagres.Ambiente.componentes;
import static br.gov.pi.tce.sagres.Ambiente.entrar;
import static br.gov.pi.tce.sagres.Ambiente.esperar;
import static br.gov.pi.tce.sagres.Ambiente.esperarJanela;
import static br.gov.pi.tce.sagres.Ambiente.iniciar;
import static br.gov.pi.tce.sagres.Ambiente.naEdt;
import static br.gov.pi.tce.sagres.Ambiente.responderOk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.gov.pi.tce.sagres.Ambiente;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/** J1 start and login, J3 switch user, J4 version check, J5 site, and the stand-ins' windows. */
public class InicioTest {

    @After
    public void fecharJanelas() throws Exception {
        // The version test points versao.url at a temporary file; clearing it keeps later
        // MainWindow constructions from reading that file.
        System.clearProperty("versao.url");
        Ambiente.fecharJanelas();
    }

    @Test
    public void loginShowsTheUnidadeGestoraUserCompetenciaAndVersion() throws Exception {
        MainWindow janela = entrar();
        List<String> status = new ArrayList<String>();
        // Tree order gives UG code, UG name, user, competência and version, in that order.
        for (JTextField campo : componentes(janela.getContentPane(), JTextField.class)) {
            status.add(campo.getText());
        }
        assertEquals(List.of("201001", "Prefeitura Municipal Exemplo", "teste", "1/2012", "2012.1.04"), status);
        esperarJanela(InformativoDialog.class);
        assertTrue(MainWindow.entityManagerFactory.isOpen());
        assertEquals("201001", MainWindow.unidadeGestora.getCodigoUG());
    }

    @Test
    public void trocarUsuarioClosesTheFactoryAndLogsInAgain() throws Exception {
        MainWindow primeira = entrar();
        naEdt(() -> {
            // Switching user disposes the first window; logging in again on the same database
            // checks that the factory is usable once more.
            botao(primeira, "Trocar Usuário").doClick();
            return null;
        });
        assertFalse(primeira.isDisplayable());
        MainWindow segunda = Ambiente.entrarNoBancoAtual();
        assertTrue(segunda.isShowing());
        assertTrue(MainWindow.entityManagerFactory.isOpen());
    }

    @Test
    public void aDifferentPublishedVersionWarnsAndAnEqualOneDoesNot() throws Exception {
        // A temporary file stands as the published version through a file: URL;
        // getVersaoAtualizada reads its first line and strips the dots.
        File publicada = File.createTempFile("versao", ".txt");
        publicada.deleteOnExit();
        System.setProperty("versao.url", publicada.toURI().toString());
        Files.writeString(publicada.toPath(), "1.05\n");
        // "1.05" becomes "105", which differs from the running "1.04", so the constructor, run on
        // the Swing thread, opens this warning and responderOk answers it.
        assertEquals("Atenção: Há uma nova versão do Sagres Desktop, atualize-o antes de gerar uma Prestação de Contas.",
                responderOk(() -> new MainWindow(MainWindow.entityManagerFactory, MainWindow.unidadeGestora, "x")));
        Files.writeString(publicada.toPath(), "1.04\n");
        // "1.04" becomes "104" and matches, so no pane opens and responderOk returns null.
        assertNull(responderOk(() -> new MainWindow(MainWindow.entityManagerFactory, MainWindow.unidadeGestora, "x")));
        // Opening a missing file throws IOException, getVersaoAtualizada returns null, and again
        // no warning appears.
        System.setProperty("versao.url", new File(publicada.getPath() + ".ausente").toURI().toString());
        assertNull(responderOk(() -> new MainWindow(MainWindow.entityManagerFactory, MainWindow.unidadeGestora, "x")));
    }

    @Test
    public void siteDoTceDoesNotFailWithoutABrowser() throws Exception {
        MainWindow janela = entrar();
        // A null result means the click opened no message pane, whether or not a browser exists.
        assertNull(responderOk(() -> {
            botao(janela, "Site do TCE").doClick();
            return null;
        }));
    }

    @Test
    public void eachStandInMenuItemOpensItsWindow() throws Exception {
        MainWindow janela = entrar();
        String[] itens = {"Associação Códigos TCE -> UG", "Ação (Projeto/Atividade/Op. Especial)",
            "Despesa Extra - Orçamentária", "Receita Extra - Orçamentária", "Contas Bancárias", "Elenco Contas",
            "Dados Estatísticos", "Decreto / Atualização Orçamentária", "Lançamento de Despesa", "Despesa Fixada - Dotação",
            "Empenhos", "Excesso de Arrecadação", "Fornecedor", "Fundamentação Legal", "Programa", "Lançamento de Receita",
            "Lançamento da Receita Orçamentária", "Receita Fixada", "Restos a Pagar", "Saldo do Início do Exercício",
            "Saldo para o Mês Seguinte", "Movimento de Lançamentos Contábeis", "Tratamento de Dados",
            "Demonstrativo Analítico", "Demonstrativo Financeiro", "Fornecedores", "Receita Arrecadada e Despesa Empenhada"};
        for (String item : itens) {
            // iniciar is used instead of naEdt because the window may be modal and keep the click
            // from returning until it closes; waiting on it would block the test.
            iniciar(() -> {
                botao(janela.getJMenuBar(), item).doClick();
                return null;
            });
            // Polls until some showing window holds a PainelSubstituto.
            Window aberta = esperar(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && !componentes(w, PainelSubstituto.class).isEmpty()) {
                        return w;
                    }
                }
                return null;
            });
            naEdt(() -> {
                // WINDOW_CLOSING acts as the user closing the title bar.
                aberta.dispatchEvent(new java.awt.event.WindowEvent(aberta, java.awt.event.WindowEvent.WINDOW_CLOSING));
                return null;
            });
            // Waiting until it is hidden keeps the next item's search from finding this window
            // again.
            esperar(() -> !aberta.isShowing());
        }
    }
}
