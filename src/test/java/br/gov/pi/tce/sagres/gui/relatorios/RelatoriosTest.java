/*
 * Drives the report windows opened from MainWindow's menu and checks the text of the reports they
 * generate. Setup logs in, stores a unidade orçamentária and an Ordenador for competência 1/2012,
 * so the model reports have rows for month 1 and none for month 2. Report windows are reached
 * through the static RelatorioGeral.instance, which the menu action fills. Teardown closes the
 * windows and clears that field so each test builds its own report.
 */
package br.gov.pi.tce.sagres.gui.relatorios;

import static br.gov.pi.tce.sagres.Ambiente.botao;
import static br.gov.pi.tce.sagres.Ambiente.esperar;
import static br.gov.pi.tce.sagres.Ambiente.naEdt;
import static br.gov.pi.tce.sagres.Ambiente.responderOk;
import static br.gov.pi.tce.sagres.Ambiente.textos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.gov.pi.tce.sagres.Ambiente;
import br.gov.pi.tce.sagres.entity.AgentePolitico;
import br.gov.pi.tce.sagres.entity.Ordenador;
import br.gov.pi.tce.sagres.entity.UnidadeGestora;
import br.gov.pi.tce.sagres.entity.UnidadeOrcamentaria;
import br.gov.pi.tce.sagres.gui.MainWindow;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.JFrame;

import net.sf.jasperreports.view.JasperViewer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** J19-J20: the Relatórios over the model and Tabelas Internas. */
public class RelatoriosTest {

    private MainWindow janela;

    @Before
    public void entrar() throws Exception {
        janela = Ambiente.entrar();
        // getSingleResult below needs exactly one AgentePolitico in the database at this point, or
        // it throws.
        UnidadeOrcamentaria uo = Ambiente.unidadeOrcamentaria("00001", "11111111111");
        // A separate EntityManager from the application's factory; the related entities are loaded
        // into it with find so that persist links managed instances.
        EntityManager em = MainWindow.entityManagerFactory.createEntityManager();
        em.getTransaction().begin();
        Ordenador ordenador = new Ordenador();
        ordenador.setAgentePolitico(em.createQuery("select a from AgentePolitico a", AgentePolitico.class).getSingleResult());
        ordenador.setUnidadeGestora(em.find(UnidadeGestora.class, MainWindow.unidadeGestora.getIdUnidadeGestora()));
        ordenador.setUnidadeOrcamentaria(em.find(UnidadeOrcamentaria.class, uo.getIdUnidadeOrcamentaria()));
        // Deprecated Date constructor: year 112 is 1900 + 112 = 2012 and month 0 is January,
        // giving 2 January 2012, which the Ordenadores report prints as 02/01/2012.
        ordenador.setDataInicio(new Date(112, 0, 2));
        ordenador.setMesReferencia((short) 1);
        ordenador.setAnoReferencia((short) 2012);
        em.persist(ordenador);
        // Committed before the tests run, so the report queries can see the row.
        em.getTransaction().commit();
        em.close();
    }

    @After
    public void fechar() throws Exception {
        Ambiente.fecharJanelas();
        // Without this reset, the next test's menu click would find the window from a frame
        // already closed.
        RelatorioGeral.instance = null;
    }

    /**
     * Returns whatever instance holds after the click, so a click while a report is open yields
     * the report already open.
     */
    private RelatorioGeral abrir(String item) throws Exception {
        return naEdt(() -> {
            botao(janela.getJMenuBar(), item).doClick();
            return RelatorioGeral.instance;
        });
    }

    private void fecharJanela(RelatorioGeral relatorio) throws Exception {
        naEdt(() -> {
            // A WINDOW_CLOSING event goes through the frame's window listeners as the close button
            // would; afterwards a menu click builds a new report.
            relatorio.getFrame().dispatchEvent(new WindowEvent(relatorio.getFrame(), WindowEvent.WINDOW_CLOSING));
            return null;
        });
    }

    @Test
    public void theModelReportsShowTheCompetenciasRecords() throws Exception {
        // Each pair is a menu item and a fragment expected in the text for competência 1/2012,
        // whose fields appear separated by '|'.
        String[][] esperados = {
            {"Unidades Orçamentárias", "00001|Unidade 00001|Agente 11111111111|Prefeitura Municipal Exemplo|1|2012|"},
            {"Agentes Políticos", "Agente 11111111111|Prefeito|11111111111|"},
            {"Ordenadores de Despesa", "Agente 11111111111|11111111111|Unidade 00001|02/01/2012||Prefeitura Municipal Exemplo|1|2012|"},
        };
        for (String[] esperado : esperados) {
            RelatorioGeral relatorio = abrir(esperado[0]);
            String texto = textos(relatorio.gerar((short) 1, (short) 2012));
            assertTrue(texto, texto.contains(esperado[1]));
            // Month 2 of 2012 must not list the agent, so the report filters by the competência
            // given to gerar.
            assertFalse(esperado[0], textos(relatorio.gerar((short) 2, (short) 2012)).contains("Agente 11111111111"));
            fecharJanela(relatorio);
        }
        // Unidades Gestoras Administrativas has no period: the same rows in any competência.
        RelatorioGeral relatorio = abrir("Unidades Gestoras Administrativas");
        String texto = textos(relatorio.gerar((short) 2, (short) 2011));
        assertTrue(texto, texto.contains("Competência: 2/2011|") && texto.contains("201001|Prefeitura Municipal Exemplo|000001|Administração Direta|"));
    }

    @Test
    public void anotherReportWhileOneIsOpenBringsItForwardAndClosingLetsTheNextBeBuilt() throws Exception {
        RelatorioGeral aberto = abrir("Unidades Orçamentárias");
        // While a report is open, another menu item returns the same object, and its title stays
        // that of the first report.
        assertSame(aberto, abrir("Agentes Políticos"));
        assertEquals("Unidade Orçamentária - Sagres 2012 v.2012.1.04", aberto.getFrame().getTitle());
        fecharJanela(aberto);
        assertEquals("Agentes Políticos - Sagres 2012 v.2012.1.04", abrir("Agentes Políticos").getFrame().getTitle());
    }

    @Test
    public void gerarShowsTheReportAndAReportOutsideTheModelShowsTheErrorMessage() throws Exception {
        RelatorioGeral relatorio = abrir("Unidades Orçamentárias");
        // The button is looked up inside naEdt and clicked on the returned reference.
        naEdt(() -> botao(relatorio, "Gerar relatório")).doClick();
        // The lambda yields a showing JasperViewer titled after the report, or null while none is
        // open yet.
        esperar(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JasperViewer && w.isShowing() && ((JFrame) w).getTitle().startsWith("Unidade Orçamentária")) {
                    return w;
                }
            }
            return null;
        });
        fecharJanela(relatorio);

        RelatorioGeral programas = abrir("Programas");
        // Programas is expected to fail: responderOk returns the text of the dialog it answers,
        // here the error message.
        assertEquals("Erro...: Não foi possível gerar o relatório. Verifique a exceção gerada na saída do console.",
                responderOk(() -> {
                    botao(programas, "Gerar relatório").doClick();
                    return null;
                }));
    }

    @Test
    public void thePeriodIsAddedAsWhereOrAndAndTheSeventhArgumentRunsTheQueryAsGiven() throws Exception {
        JFrame frame = new JFrame();
        // comPeriodo adds the year and month columns as placeholders, starting with WHERE when the
        // query has no condition and with AND after an existing one.
        assertEquals("SELECT A FROM T WHERE T.\"ANO\" = ? AND T.\"MES\" = ?",
                new RelatorioGeral(frame, "r", null, "SELECT A FROM T", "T.\"ANO\"", "T.\"MES\"").comPeriodo());
        assertEquals("SELECT A FROM T WHERE B = 1 AND T.\"ANO\" = ? AND T.\"MES\" = ?",
                new RelatorioGeral(frame, "r", null, "SELECT A FROM T WHERE B = 1", "T.\"ANO\"", "T.\"MES\"").comPeriodo());
        // An empty query with the seventh argument: the template's own query.
        RelatorioGeral propria = new RelatorioGeral(frame, "relListaTabelas", null, "", "", "", "relListaTabelas");
        assertTrue(textos(propria.gerar((short) 1, (short) 2012)).contains("Unidade da Federação|PI|Piauí|"));
    }
}
