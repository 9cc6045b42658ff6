package br.gov.pi.tce.sagres.gui.dados;

import br.gov.pi.tce.sagres.gui.MainWindow;

import java.sql.CallableStatement;

import javax.persistence.EntityManager;
import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.hibernate.Session;

/**
 * Backup do banco embutido numa pasta, pelo procedimento do próprio Derby; a cópia fica numa
 * subpasta com o nome do banco, de onde o Derby a restaura.
 */
public class BackupBancoDados extends PainelDados {

    public BackupBancoDados(JDialog dialog) {
        super(dialog, "Executar backup");
        escolherCaminho("Pasta do backup:", JFileChooser.DIRECTORIES_ONLY);
    }

    @Override
    protected void executar() {
        EntityManager em = MainWindow.entityManagerFactory.createEntityManager();
        try {
            em.getTransaction().begin();
            // doWork hands over this session's JDBC connection, so the Derby procedure runs inside
            // the transaction begun above.
            em.unwrap(Session.class).doWork(conexao -> {
                try (CallableStatement backup = conexao.prepareCall("CALL SYSCS_UTIL.SYSCS_BACKUP_DATABASE(?)")) {
                    backup.setString(1, caminho.getText());
                    backup.execute();
                }
            });
            em.getTransaction().commit();
        } finally {
            em.close();
        }
        // Reached only when the call succeeds; a failure propagates to PainelDados, which shows
        // the error instead.
        resultado.setText("Backup concluído em " + caminho.getText() + ".");
    }
}
