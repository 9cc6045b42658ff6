/*
 * Fills and shows one report for a chosen month and year. The constructor stores the report name,
 * base parameters, query and column names, and presets the month combo (1 to 12) and the year
 * field from MainWindow.unidadeGestora. The Gerar button calls gerarEExibir, which parses the
 * year, calls gerar and passes the result to ExibeRelThread.exibir. gerar compiles reports/ plus
 * the name, opens a JDBC connection to MainWindow.dbUrl and picks one of three paths: the period
 * added to the query, the query as given, or the report's own query. The static instance is set on
 * construction and cleared by Fechar or setNullRelatorioGeral.
 */
package br.gov.pi.tce.sagres.gui.relatorios;

import br.gov.pi.tce.sagres.gui.MainWindow;
import br.gov.pi.tce.sagres.utils.ExibeRelThread;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

import org.apache.log4j.Logger;

/**
 * Relatório de uma competência: o usuário escolhe mês e ano e o relatório reports/&lt;nome&gt; é
 * preenchido e mostrado. Sem o sétimo argumento, a consulta recebe o período como condição
 * (atributoAno = ? e atributoMes = ?); com ele, a consulta roda como veio (vazia: a do próprio
 * modelo) e o período vai ao relatório como MES_REFERENCIA e ANO_REFERENCIA.
 */
public class RelatorioGeral extends JPanel {

    public static RelatorioGeral instance = null;

    private final JFrame frame;
    private final String relatorio;
    /**
     * A copy, so values added for one run never reach the caller's map.
     */
    private final Map<String, Object> parametros = new HashMap<String, Object>();
    private final String query;
    private final String atributoAno;
    private final String atributoMes;
    /**
     * True when the seventh constructor argument is not null.
     */
    private final boolean consultaComoVeio;
    private final JComboBox<Short> mesCombo = new JComboBox<Short>();
    private final JTextField anoField = new JTextField(5);

    public RelatorioGeral(JFrame frame, String relatorio, Map parametros, String query, String atributoAno, String atributoMes) {
        this(frame, relatorio, parametros, query, atributoAno, atributoMes, null);
    }

    @SuppressWarnings("unchecked")
    public RelatorioGeral(JFrame frame, String relatorio, Map parametros, String query, String atributoAno, String atributoMes,
            String consultaPropria) {
        this.frame = frame;
        this.relatorio = relatorio;
        if (parametros != null) {
            this.parametros.putAll(parametros);
        }
        this.query = query;
        this.atributoAno = atributoAno;
        this.atributoMes = atributoMes;
        this.consultaComoVeio = consultaPropria != null;
        instance = this;

        // The months are boxed as Short, so the combo only selects a reference month that is an
        // equal Short.
        for (short mes = 1; mes <= 12; mes++) {
            mesCombo.addItem(mes);
        }
        mesCombo.setSelectedItem(MainWindow.unidadeGestora.getMesReferencia());
        anoField.setText(String.valueOf(MainWindow.unidadeGestora.getAnoReferencia()));
        JButton gerar = new JButton("Gerar relatório");
        gerar.addActionListener(evt -> gerarEExibir());
        JButton fechar = new JButton("Fechar");
        fechar.addActionListener(evt -> {
            instance = null;
            frame.dispose();
        });
        add(new JLabel("Competência - mês:"));
        add(mesCombo);
        add(new JLabel("ano:"));
        add(anoField);
        add(gerar);
        add(fechar);
    }

    public JFrame getFrame() {
        return frame;
    }

    // Chamado por MainWindow.clearEntity quando a janela é fechada.
    public void setNullRelatorioGeral() {
        instance = null;
    }

    private void gerarEExibir() {
        try {
            // NumberFormatException covers a year that is not a short, such as 20x4 or 40000, and
            // is reported like the report errors.
            ExibeRelThread.exibir(gerar((Short) mesCombo.getSelectedItem(), Short.valueOf(anoField.getText().trim())),
                    frame.getTitle());
        } catch (JRException | SQLException | NumberFormatException ex) {
            Logger.getLogger(RelatorioGeral.class).error("Relatório " + relatorio, ex);
            JOptionPane.showMessageDialog(this, "Não foi possível gerar o relatório. "
                    + "Verifique a exceção gerada na saída do console.", "Erro...", JOptionPane.ERROR_MESSAGE);
        }
    }

    JasperPrint gerar(short mes, short ano) throws JRException, SQLException {
        JasperReport modelo = ExibeRelThread.compilar("reports/" + relatorio);
        // Copied per run so the base parameters stay unchanged between generations.
        Map<String, Object> valores = new HashMap<String, Object>(parametros);
        // The connection closes only after filling has finished inside this block.
        try (Connection conexao = DriverManager.getConnection(MainWindow.dbUrl)) {
            if (consultaComoVeio) {
                valores.put("MES_REFERENCIA", mes);
                valores.put("ANO_REFERENCIA", ano);
                if (query.isEmpty()) {
                    // An empty query lets the report run its own query over the connection, with
                    // the period read from MES_REFERENCIA and ANO_REFERENCIA.
                    return JasperFillManager.fillReport(modelo, valores, conexao);
                }
            }
            try (PreparedStatement consulta = conexao.prepareStatement(consultaComoVeio ? query : comPeriodo())) {
                if (!consultaComoVeio) {
                    // Year first, then month, matching the order in which comPeriodo writes the
                    // conditions.
                    consulta.setShort(1, ano);
                    consulta.setShort(2, mes);
                }
                try (ResultSet linhas = consulta.executeQuery()) {
                    // The result set is read in full while filling, before it and the connection
                    // are closed.
                    return JasperFillManager.fillReport(modelo, valores, new JRResultSetDataSource(linhas));
                }
            }
        }
    }

    // A consulta com o período como condição, acrescentada às que ela já tiver.
    String comPeriodo() {
        // With query SELECT * FROM X, atributoAno ANO and atributoMes MES, this gives SELECT *
        // FROM X WHERE ANO = ? AND MES = ?; if the query already contains " WHERE " the conditions
        // join with AND instead.
        return query + (query.toUpperCase().contains(" WHERE ") ? " AND " : " WHERE ")
                + atributoAno + " = ? AND " + atributoMes + " = ?";
    }
}
