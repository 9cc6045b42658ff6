package br.gov.pi.tce.sagres.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JasperViewer;

import org.apache.log4j.Logger;

/**
 * Gera um relatório com a consulta do próprio modelo, numa conexão ao banco, e o mostra, numa
 * thread própria para que a janela principal continue respondendo.
 */
public class ExibeRelThread extends Thread {

    private JasperReport relatorio;
    private Map<String, Object> parametros;
    private String url;
    private String owner;
    private String usuario;
    private String senha;

    public ExibeRelThread(String nome) {
        super(nome);
    }

    /**
     * Compila o modelo caminho + ".jrxml" (um modelo que falta lança a exceção aqui) e guarda a
     * conexão que start() usará; o esquema do owner é o das tabelas sem esquema no nome.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void gerarRelatorio(String caminho, Map parametros, String url, String owner, String usuario, String senha) throws JRException {
        // Compiled on the caller's thread before start, so a missing or bad template fails there
        // instead of inside run.
        this.relatorio = compilar(caminho);
        // Copied, so later changes to the caller's map do not reach the report.
        this.parametros = new HashMap<String, Object>(parametros);
        this.url = url;
        this.owner = owner;
        this.usuario = usuario;
        this.senha = senha;
    }

    @Override
    public void run() {
        try {
            // The thread name is both the viewer title and the log label.
            exibir(preencher(), getName());
        } catch (JRException | SQLException ex) {
            Logger.getLogger(ExibeRelThread.class).error("Relatório " + getName(), ex);
            // The dialog is shown on the event thread, never from this worker.
            SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(null, "Não foi possível criar o arquivo com os dados. "
                    + "Verifique a exceção gerada na saída do console.", "Erro...", JOptionPane.ERROR_MESSAGE));
        }
    }

    JasperPrint preencher() throws JRException, SQLException {
        // A new connection for each report, closed once filling ends; the filled print no longer
        // needs it.
        try (Connection conexao = DriverManager.getConnection(url, usuario, senha)) {
            // Must come after getConnection and before filling, so that unqualified table names in
            // the query resolve in owner.
            conexao.setSchema(owner);
            return JasperFillManager.fillReport(relatorio, parametros, conexao);
        }
    }

    public static JasperReport compilar(String caminho) throws JRException {
        return JasperCompileManager.compileReport(caminho + ".jrxml");
    }

    public static void exibir(JasperPrint impressao, String titulo) {
        SwingUtilities.invokeLater(() -> {
            // false: closing the viewer does not exit the application.
            JasperViewer visualizador = new JasperViewer(impressao, false);
            visualizador.setTitle(titulo);
            visualizador.setVisible(true);
        });
    }
}
