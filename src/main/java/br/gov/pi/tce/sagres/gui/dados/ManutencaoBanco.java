/*
 * Compacts every ordinary table of the schema named by banco.owner. executar borrows the JDBC
 * connection of a Hibernate session inside a transaction, lists the schema's tables from the Derby
 * system catalog and calls SYSCS_COMPRESS_TABLE on each in turn. The names of compacted tables go
 * to the result area. Any failure propagates to PainelDados, which shows the message.
 */
package br.gov.pi.tce.sagres.gui.dados;

import br.gov.pi.tce.sagres.gui.LoginFrame;
import br.gov.pi.tce.sagres.gui.MainWindow;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.persistence.EntityManager;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.hibernate.Session;

/**
 * Manutenção do banco embutido: compacta as tabelas do programa (as do esquema dono) com o
 * procedimento do próprio Derby.
 */
public class ManutencaoBanco extends PainelDados {

    public ManutencaoBanco(JDialog dialog) {
        super(dialog, "Executar manutenção");
    }

    @Override
    protected void executar() {
        StringBuilder tabelas = new StringBuilder();
        // The same schema name filters the catalog query and is passed to each compression call.
        String esquema = LoginFrame.configuracaoBanco.get("banco.owner");
        EntityManager em = MainWindow.entityManagerFactory.createEntityManager();
        try {
            // The transaction wraps doWork so that the connection used comes from the session and
            // is committed at the end.
            em.getTransaction().begin();
            em.unwrap(Session.class).doWork(conexao -> {
                try (PreparedStatement consulta = conexao.prepareStatement("SELECT T.TABLENAME FROM SYS.SYSTABLES T "
                        + "JOIN SYS.SYSSCHEMAS S ON T.SCHEMAID = S.SCHEMAID WHERE S.SCHEMANAME = ? AND T.TABLETYPE = ?");
                        CallableStatement compactar = conexao.prepareCall("CALL SYSCS_UTIL.SYSCS_COMPRESS_TABLE(?, ?, 1)")) {
                    consulta.setString(1, esquema);
                    // TABLETYPE T keeps only user tables, leaving out system tables and views.
                    consulta.setString(2, "T");
                    try (ResultSet nomes = consulta.executeQuery()) {
                        while (nomes.next()) {
                            compactar.setString(1, esquema);
                            compactar.setString(2, nomes.getString(1));
                            compactar.execute();
                            // A name is recorded only after its compression returns, so a failure
                            // stops the loop, and tables already compacted stay done.
                            tabelas.append(nomes.getString(1)).append('\n');
                        }
                    }
                }
            });
            em.getTransaction().commit();
        } finally {
            em.close();
        }
        resultado.setText("Tabelas compactadas:\n" + tabelas);
        JOptionPane.showMessageDialog(this, "Manutenção concluída com sucesso.", "Manutenção", JOptionPane.INFORMATION_MESSAGE);
    }
}
