/*
 * Checks the records of the login's competência across entities. executar finds every mapped
 * entity with a mesReferencia attribute, sorted by name, loads its records for the month and year
 * of MainWindow.unidadeGestora through registrosDaCompetencia and asks CadastroService for each
 * record's validation messages. One line per invalid record goes into the result area.
 */
package br.gov.pi.tce.sagres.gui.dados;

import br.gov.pi.tce.sagres.gui.MainWindow;
import br.gov.pi.tce.sagres.service.CadastroService;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.metamodel.EntityType;
import javax.swing.JDialog;

/**
 * Validação dos dados cadastrados: as mensagens de validação de cada registro da competência, de
 * todas as entidades que têm mês e ano de referência.
 */
public class ValidacaoDados extends PainelDados {

    public ValidacaoDados(JDialog dialog) {
        super(dialog, "Validar");
    }

    @Override
    protected void executar() {
        StringBuilder mensagens = new StringBuilder();
        EntityManager em = MainWindow.entityManagerFactory.createEntityManager();
        try {
            // Only the presence of mesReferencia is tested; sorting by name keeps the output
            // grouped in alphabetical order.
            List<EntityType<?>> tipos = em.getMetamodel().getEntities().stream()
                    .filter(tipo -> tipo.getAttributes().stream().anyMatch(a -> a.getName().equals("mesReferencia")))
                    .sorted(Comparator.comparing(EntityType::getName)).collect(Collectors.toList());
            for (EntityType<?> tipo : tipos) {
                for (Object registro : registrosDaCompetencia(em, tipo.getName(),
                        MainWindow.unidadeGestora.getMesReferencia(), MainWindow.unidadeGestora.getAnoReferencia())) {
                    // Null means the record passed; newlines become semicolons so each record
                    // stays on one line.
                    String erros = CadastroService.mensagensDeValidacao(registro);
                    if (erros != null) {
                        mensagens.append(tipo.getName()).append(" [").append(registro).append("]: ")
                                .append(erros.replace("\n", "; ")).append('\n');
                    }
                }
            }
        } finally {
            em.close();
        }
        // An empty buffer means no record produced a message.
        resultado.setText(mensagens.length() == 0 ? "Nenhuma inconsistência nos dados da competência." : mensagens.toString());
    }
}
