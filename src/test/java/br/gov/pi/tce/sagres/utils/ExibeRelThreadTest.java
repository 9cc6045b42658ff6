/*
 * Checks the Tabelas Internas report in two ways. It fills the report directly through
 * ExibeRelThread with the connection values held in MainWindow and checks that its text holds
 * sample rows of several code tables. It then clicks the menu item and waits for a showing
 * JasperViewer window titled relListaTabelas. Login happens inside the test, and @After closes
 * every window, viewers included.
 */
package br.gov.pi.tce.sagres.utils;

import static br.gov.pi.tce.sagres.Ambiente.botao;
import static br.gov.pi.tce.sagres.Ambiente.esperar;
import static br.gov.pi.tce.sagres.Ambiente.naEdt;
import static br.gov.pi.tce.sagres.Ambiente.textos;
import static org.junit.Assert.assertTrue;

import br.gov.pi.tce.sagres.Ambiente;
import br.gov.pi.tce.sagres.gui.MainWindow;

import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

import net.sf.jasperreports.view.JasperViewer;

import org.junit.After;
import org.junit.Test;

/** J20: Relatórios > Tabelas Internas. */
public class ExibeRelThreadTest {

    private MainWindow janela;

    @After
    public void fechar() throws Exception {
        Ambiente.fecharJanelas();
    }

    @Test
    public void tabelasInternasListsTheInternalTablesCodes() throws Exception {
        // Logs in before the report is filled, since the database URL and owner passed to
        // gerarRelatorio are read from MainWindow's static fields.
        janela = Ambiente.entrar();
        Map<String, Object> parametros = new HashMap<String, Object>();
        // Points the report's subreport lookups at the reports directory.
        parametros.put("SUBREPORT_DIR", "reports/");
        ExibeRelThread tabelas = new ExibeRelThread("relListaTabelas");
        tabelas.gerarRelatorio("reports/relListaTabelas", parametros, MainWindow.dbUrl, MainWindow.dbOwner, "usr", "senha");
        String texto = textos(tabelas.preencher());
        for (String linha : new String[] {"Tipo de Ato Jurídico|2|Decreto|", "Unidade da Federação|PI|Piauí|",
            "Tipo de Veículo|1|Automóvel|", "Tipo de Agente Político|1|Prefeito|", "Tipo de Técnico|1|Contador|"}) {
            // Each expected row is matched as a substring, and the whole text is the failure
            // message, so a miss shows what the report held.
            assertTrue(texto, texto.contains(linha));
        }
        // From the menu: the report is filled on its own thread and shown.
        naEdt(() -> botao(janela.getJMenuBar(), "Tabelas Internas")).doClick();
        // The lambda yields the showing viewer with the report's title, or null while there is
        // none yet.
        esperar(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JasperViewer && w.isShowing() && "relListaTabelas".equals(((JFrame) w).getTitle())) {
                    return w;
                }
            }
            return null;
        });
    }

}
